/*
 * Binds the activity_settings layout, exposing its fourteen named views as typed final fields
 * alongside the private CoordinatorLayout root. Both inflate overloads end in bind, which walks
 * the ids in a fixed order and builds the binding only when every one is found. The first absent
 * id is turned into its resource name and thrown as a NullPointerException. The object holds
 * references only and changes none of the views.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renlezo.messenger.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnLogout;

  @NonNull
  public final MaterialButton btnSimpan;

  @NonNull
  public final MaterialButton btnTautkanPerangkat;

  /**
   * Declared as a LinearLayout, so bind's cast requires the view with this id to be a LinearLayout
   * or a subclass.
   */
  @NonNull
  public final LinearLayout cardFCM;

  @NonNull
  public final LinearLayout cardStandalone;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The binding does not relate rbFCM and rbStandalone to each other; it only holds both
   * references.
   */
  @NonNull
  public final RadioButton rbFCM;

  @NonNull
  public final RadioButton rbStandalone;

  @NonNull
  public final Spinner spinnerDarkMode;

  @NonNull
  public final Spinner spinnerTabOrder;

  @NonNull
  public final Spinner spinnerTheme;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAboutVersion;

  /**
   * Private, so instances exist only through bind, after every argument has been checked for null.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnLogout,
      @NonNull MaterialButton btnSimpan, @NonNull MaterialButton btnTautkanPerangkat,
      @NonNull LinearLayout cardFCM, @NonNull LinearLayout cardStandalone,
      @NonNull ProgressBar progressBar, @NonNull RadioButton rbFCM,
      @NonNull RadioButton rbStandalone, @NonNull Spinner spinnerDarkMode,
      @NonNull Spinner spinnerTabOrder, @NonNull Spinner spinnerTheme, @NonNull Toolbar toolbar,
      @NonNull TextView tvAboutVersion) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLogout = btnLogout;
    this.btnSimpan = btnSimpan;
    this.btnTautkanPerangkat = btnTautkanPerangkat;
    this.cardFCM = cardFCM;
    this.cardStandalone = cardStandalone;
    this.progressBar = progressBar;
    this.rbFCM = rbFCM;
    this.rbStandalone = rbStandalone;
    this.spinnerDarkMode = spinnerDarkMode;
    this.spinnerTabOrder = spinnerTabOrder;
    this.spinnerTheme = spinnerTheme;
    this.toolbar = toolbar;
    this.tvAboutVersion = tvAboutVersion;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is inflated on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root, which bind
    // needs. The parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup breaks out of this block on null, leaving id naming the missing view. The
    // block's only normal exit is the return.
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLogout;
      MaterialButton btnLogout = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSimpan;
      MaterialButton btnSimpan = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSimpan == null) {
        break missingId;
      }

      id = R.id.btnTautkanPerangkat;
      MaterialButton btnTautkanPerangkat = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnTautkanPerangkat == null) {
        // Example: if btnBack, btnLogout and btnSimpan are present but btnTautkanPerangkat is
        // absent, control leaves here with id set to R.id.btnTautkanPerangkat. The ten later
        // lookups never run.
        break missingId;
      }

      id = R.id.cardFCM;
      LinearLayout cardFCM = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardFCM == null) {
        break missingId;
      }

      id = R.id.cardStandalone;
      LinearLayout cardStandalone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStandalone == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rbFCM;
      RadioButton rbFCM = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbFCM == null) {
        break missingId;
      }

      id = R.id.rbStandalone;
      RadioButton rbStandalone = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbStandalone == null) {
        break missingId;
      }

      id = R.id.spinnerDarkMode;
      Spinner spinnerDarkMode = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerDarkMode == null) {
        break missingId;
      }

      id = R.id.spinnerTabOrder;
      Spinner spinnerTabOrder = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerTabOrder == null) {
        break missingId;
      }

      id = R.id.spinnerTheme;
      Spinner spinnerTheme = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerTheme == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup covers only this root's descendants, so another layout using the same toolbar
      // id does not interfere.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAboutVersion;
      TextView tvAboutVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAboutVersion == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces as ClassCastException only after
      // all fourteen views were found.
      return new ActivitySettingsBinding((CoordinatorLayout) rootView, btnBack, btnLogout,
          btnSimpan, btnTautkanPerangkat, cardFCM, cardStandalone, progressBar, rbFCM, rbStandalone,
          spinnerDarkMode, spinnerTabOrder, spinnerTheme, toolbar, tvAboutVersion);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
