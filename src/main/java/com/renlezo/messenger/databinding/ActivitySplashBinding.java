/*
 * Binds the activity_splash layout, exposing six views as final fields beside the ConstraintLayout
 * root: a CardView, a ProgressBar and four TextViews. Callers inflate the layout or pass an
 * existing root to bind. bind finds each id in order and builds the binding only if none is
 * missing; otherwise it throws a NullPointerException carrying the missing view's resource name.
 * Nothing here sets text or visibility.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView, so bind's cast throws ClassCastException if the view with this id is of
   * another type.
   */
  @NonNull
  public final CardView logoContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTagline;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private and reachable only from bind, which has already rejected every null.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView logoContainer, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAppName, @NonNull TextView tvDate, @NonNull TextView tvTagline,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.logoContainer = logoContainer;
    this.progressBar = progressBar;
    this.tvAppName = tvAppName;
    this.tvDate = tvDate;
    this.tvTagline = tvTagline;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is left false so the inflater returns this layout's root, which bind needs.
    // Attaching is handled just below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // A true flag with a null parent fails at addView, so callers must pass a parent whenever they
    // set the flag.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // On the first null lookup, control breaks out of this block with id still naming that view.
    // For example, a missing tvDate leaves id as R.id.tvDate and skips the tvTagline and tvVersion
    // lookups.
    missingId: {
      id = R.id.logoContainer;
      CardView logoContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTagline;
      TextView tvTagline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTagline == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast comes last.
      return new ActivitySplashBinding((ConstraintLayout) rootView, logoContainer, progressBar,
          tvAppName, tvDate, tvTagline, tvVersion);
    }
    // getResourceName turns the id into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
