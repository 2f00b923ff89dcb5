/*
 * Wraps the add-member contact row layout, rooted at a LinearLayout, with typed references to five
 * child views: a button, an avatar and three text views. inflate creates
 * R.layout.item_add_member_contact and hands the root to bind. bind checks every id and throws on
 * the first missing one, so a returned binding holds only non-null views.
 */
package com.renlezo.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemAddMemberContactBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddContactToGroup;

  @NonNull
  public final CircleImageView ivContactAvatar;

  @NonNull
  public final TextView tvAlreadyJoinedBadge;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactUsername;

  /**
   * Reached only from bind, once all five lookups have passed.
   */
  private ItemAddMemberContactBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddContactToGroup, @NonNull CircleImageView ivContactAvatar,
      @NonNull TextView tvAlreadyJoinedBadge, @NonNull TextView tvContactName,
      @NonNull TextView tvContactUsername) {
    this.rootView = rootView;
    this.btnAddContactToGroup = btnAddContactToGroup;
    this.ivContactAvatar = ivContactAvatar;
    this.tvAlreadyJoinedBadge = tvAlreadyJoinedBadge;
    this.tvContactName = tvContactName;
    this.tvContactUsername = tvContactUsername;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddMemberContactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root gets no layout params from a parent until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddMemberContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added to parent by
    // hand so that the root, not the parent, reaches bind; parent must then be non-null.
    View root = inflater.inflate(R.layout.item_add_member_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddMemberContactBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    // Checks run in field order. With tvContactName and tvContactUsername both missing, the
    // exception names tvContactName.
    missingId: {
      id = R.id.btnAddContactToGroup;
      MaterialButton btnAddContactToGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContactToGroup == null) {
        break missingId;
      }

      id = R.id.ivContactAvatar;
      CircleImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.tvAlreadyJoinedBadge;
      TextView tvAlreadyJoinedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyJoinedBadge == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvContactUsername;
      TextView tvContactUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUsername == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ItemAddMemberContactBinding((LinearLayout) rootView, btnAddContactToGroup,
          ivContactAvatar, tvAlreadyJoinedBadge, tvContactName, tvContactUsername);
    }
    // getResourceName gives the readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
