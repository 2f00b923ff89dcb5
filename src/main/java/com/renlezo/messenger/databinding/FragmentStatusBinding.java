/*
 * Wraps the status screen layout, rooted at a ConstraintLayout, and exposes typed references to
 * eight of its child views, among them two floating action buttons, a RecyclerView and a
 * CircleImageView. inflate builds R.layout.fragment_status and passes its root to bind; bind can
 * also be called on a root that is already inflated. bind checks every id in order and throws on
 * the first absent one, so each public field of a returned binding is non-null.
 */
package com.renlezo.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentStatusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddCameraStatus;

  @NonNull
  public final FloatingActionButton fabAddTextStatus;

  @NonNull
  public final CircleImageView ivMyAvatar;

  @NonNull
  public final LinearLayout myStatusContainer;

  @NonNull
  public final RecyclerView rvStatusList;

  @NonNull
  public final TextView tvMyStatusDesc;

  @NonNull
  public final TextView tvRecentTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and does no checks of its own. bind runs every lookup first, so this constructor only
   * ever receives non-null views.
   */
  private FragmentStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddCameraStatus,
      @NonNull FloatingActionButton fabAddTextStatus, @NonNull CircleImageView ivMyAvatar,
      @NonNull LinearLayout myStatusContainer, @NonNull RecyclerView rvStatusList,
      @NonNull TextView tvMyStatusDesc, @NonNull TextView tvRecentTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fabAddCameraStatus = fabAddCameraStatus;
    this.fabAddTextStatus = fabAddTextStatus;
    this.ivMyAvatar = ivMyAvatar;
    this.myStatusContainer = myStatusContainer;
    this.rvStatusList = rvStatusList;
    this.tvMyStatusDesc = tvMyStatusDesc;
    this.tvRecentTitle = tvRecentTitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The returned root is detached, and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: attaching through the inflater would return the parent rather
    // than the layout root that bind needs, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_status, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStatusBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    // Order matters only for the error. If both ivMyAvatar and tvTitle are absent, the message
    // names ivMyAvatar, the earlier check.
    missingId: {
      id = R.id.fabAddCameraStatus;
      FloatingActionButton fabAddCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (fabAddCameraStatus == null) {
        break missingId;
      }

      id = R.id.fabAddTextStatus;
      FloatingActionButton fabAddTextStatus = ViewBindings.findChildViewById(rootView, id);
      if (fabAddTextStatus == null) {
        break missingId;
      }

      id = R.id.ivMyAvatar;
      CircleImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.myStatusContainer;
      LinearLayout myStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (myStatusContainer == null) {
        break missingId;
      }

      id = R.id.rvStatusList;
      RecyclerView rvStatusList = ViewBindings.findChildViewById(rootView, id);
      if (rvStatusList == null) {
        break missingId;
      }

      id = R.id.tvMyStatusDesc;
      TextView tvMyStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMyStatusDesc == null) {
        break missingId;
      }

      id = R.id.tvRecentTitle;
      TextView tvRecentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException even
      // after all eight views were found.
      return new FragmentStatusBinding((ConstraintLayout) rootView, fabAddCameraStatus,
          fabAddTextStatus, ivMyAvatar, myStatusContainer, rvStatusList, tvMyStatusDesc,
          tvRecentTitle, tvTitle);
    }
    // Resolves the failing id to its resource name for the exception text below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
