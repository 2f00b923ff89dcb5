/*
 * Gives typed access to the eight child views of the item_friend_request layout: two material
 * buttons, a circular avatar, two linear layouts and three text views. Creation runs inflate, then
 * bind, then the private constructor. bind resolves every child by id before anything is stored,
 * and the constructor only copies the references into public final fields. Beyond those fields and
 * the root returned by getRoot, the binding keeps no state.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFriendRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnReject;

  @NonNull
  public final CircleImageView ivAvatar;

  /**
   * Although layoutActions and layoutUserInfo are containers, the buttons and text views are not
   * looked up inside them. bind finds each one by searching under rootView.
   */
  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvRequestDate;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so every instance comes from bind after all eight lookups have succeeded; nothing
   * re-checks the references afterwards.
   */
  private ItemFriendRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAccept, @NonNull MaterialButton btnReject,
      @NonNull CircleImageView ivAvatar, @NonNull LinearLayout layoutActions,
      @NonNull LinearLayout layoutUserInfo, @NonNull TextView tvFullName,
      @NonNull TextView tvRequestDate, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.ivAvatar = ivAvatar;
    this.layoutActions = layoutActions;
    this.layoutUserInfo = layoutUserInfo;
    this.tvFullName = tvFullName;
    this.tvRequestDate = tvRequestDate;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the root's layout attributes
    // for that parent while still returning the inflated root itself. The addView below attaches
    // it only when asked.
    View root = inflater.inflate(R.layout.item_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All eight lookups must succeed before the constructor runs; the first failure jumps past the
   * return to the error path. With btnReject missing, the later checks, from ivAvatar on, are
   * never reached.
   */
  @NonNull
  public static ItemFriendRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.btnAccept;
      MaterialButton btnAccept = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnReject;
      MaterialButton btnReject = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layoutActions;
      LinearLayout layoutActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      LinearLayout layoutUserInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvRequestDate;
      TextView tvRequestDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDate == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ItemFriendRequestBinding((ConstraintLayout) rootView, btnAccept, btnReject,
          ivAvatar, layoutActions, layoutUserInfo, tvFullName, tvRequestDate, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
