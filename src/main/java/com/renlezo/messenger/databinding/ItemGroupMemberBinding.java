/*
 * Gives typed access to the five child views of the item_group_member layout, whose root is a
 * LinearLayout rather than a ConstraintLayout. inflate builds the layout and passes the root to
 * bind. bind resolves each child by id, and the private constructor stores them in public final
 * fields. getRoot returns that same LinearLayout, typed narrowly so callers need no cast.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemGroupMemberBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout here and in getRoot. Because bind casts the root to that type, the
   * layout's top element must stay a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnMemberAction;

  @NonNull
  public final CircleImageView ivMemberAvatar;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberRoleBadge;

  @NonNull
  public final TextView tvMemberUsername;

  private ItemGroupMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnMemberAction, @NonNull CircleImageView ivMemberAvatar,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberRoleBadge,
      @NonNull TextView tvMemberUsername) {
    this.rootView = rootView;
    this.btnMemberAction = btnMemberAction;
    this.ivMemberAvatar = ivMemberAvatar;
    this.tvMemberName = tvMemberName;
    this.tvMemberRoleBadge = tvMemberRoleBadge;
    this.tvMemberUsername = tvMemberUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only after all five children are found. Otherwise it reports the first missing id in
   * the order btnMemberAction, ivMemberAvatar, tvMemberName, tvMemberRoleBadge, tvMemberUsername.
   * Example: if only tvMemberUsername is missing, four lookups succeed and the fifth sends control
   * to the error path.
   */
  @NonNull
  public static ItemGroupMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.btnMemberAction;
      ImageButton btnMemberAction = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMemberAction == null) {
        break missingId;
      }

      id = R.id.ivMemberAvatar;
      CircleImageView ivMemberAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMemberAvatar == null) {
        break missingId;
      }

      id = R.id.tvMemberName;
      TextView tvMemberName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tvMemberRoleBadge;
      TextView tvMemberRoleBadge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRoleBadge == null) {
        break missingId;
      }

      id = R.id.tvMemberUsername;
      TextView tvMemberUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemberUsername == null) {
        break missingId;
      }

      return new ItemGroupMemberBinding((LinearLayout) rootView, btnMemberAction, ivMemberAvatar,
          tvMemberName, tvMemberRoleBadge, tvMemberUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with NullPointerException instead of returning null means callers never hold a
    // binding with an absent field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
