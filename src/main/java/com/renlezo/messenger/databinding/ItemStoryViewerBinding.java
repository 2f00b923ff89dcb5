package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type Item story viewer binding.
 */
public final class ItemStoryViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Iv viewer avatar.
   */
  @NonNull
  public final CircleImageView ivViewerAvatar;

  /**
   * The Tv viewed time.
   */
  @NonNull
  public final TextView tvViewedTime;

  /**
   * The Tv viewer name.
   */
  @NonNull
  public final TextView tvViewerName;

  private ItemStoryViewerBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivViewerAvatar, @NonNull TextView tvViewedTime,
      @NonNull TextView tvViewerName) {
    this.rootView = rootView;
    this.ivViewerAvatar = ivViewerAvatar;
    this.tvViewedTime = tvViewedTime;
    this.tvViewerName = tvViewerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item story viewer binding.
   *
   * @param inflater the inflater
   * @return the item story viewer binding
   */
  @NonNull
  public static ItemStoryViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item story viewer binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item story viewer binding
   */
  @NonNull
  public static ItemStoryViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root; the parent is added
    // to only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_story_viewer, parent, false);
    if (attachToParent) {
      // The parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item story viewer binding.
   *
   * @param rootView the root view
   * @return the item story viewer binding
   */
  @NonNull
  public static ItemStoryViewerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups stop at the first missing view; id keeps that view's id so the error can name it.
    missingId: {
      id = R.id.ivViewerAvatar;
      CircleImageView ivViewerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivViewerAvatar == null) {
        break missingId;
      }

      id = R.id.tvViewedTime;
      TextView tvViewedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvViewedTime == null) {
        break missingId;
      }

      id = R.id.tvViewerName;
      TextView tvViewerName = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerName == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout for this cast to succeed.
      return new ItemStoryViewerBinding((LinearLayout) rootView, ivViewerAvatar, tvViewedTime,
          tvViewerName);
    }
    // This is reached only after a break, so id is the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
