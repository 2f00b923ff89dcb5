/*
 * Wraps the call contact picker row, rooted at a LinearLayout, and gives typed access to five
 * child views: a button, an avatar and three text views. inflate creates
 * R.layout.item_call_contact_picker and passes its root to bind. bind verifies each id in a fixed
 * order and throws on the first absent view, so every field of a returned binding is non-null.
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

public final class ItemCallContactPickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnInviteContactToCall;

  @NonNull
  public final CircleImageView ivCallContactAvatar;

  @NonNull
  public final TextView tvAlreadyInCallBadge;

  @NonNull
  public final TextView tvCallContactName;

  @NonNull
  public final TextView tvCallContactUsername;

  /**
   * Private and check-free. It is called only from bind, after all five lookups succeeded.
   */
  private ItemCallContactPickerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnInviteContactToCall,
      @NonNull CircleImageView ivCallContactAvatar, @NonNull TextView tvAlreadyInCallBadge,
      @NonNull TextView tvCallContactName, @NonNull TextView tvCallContactUsername) {
    this.rootView = rootView;
    this.btnInviteContactToCall = btnInviteContactToCall;
    this.ivCallContactAvatar = ivCallContactAvatar;
    this.tvAlreadyInCallBadge = tvAlreadyInCallBadge;
    this.tvCallContactName = tvCallContactName;
    this.tvCallContactUsername = tvCallContactUsername;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and its XML layout params are not resolved until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent. When attachToParent is true the root is
    // added by hand instead, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_call_contact_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallContactPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id for the error message.
    int id;
    // If btnInviteContactToCall is missing, it is the id reported, even when later views such as
    // tvCallContactName are missing too.
    missingId: {
      id = R.id.btnInviteContactToCall;
      MaterialButton btnInviteContactToCall = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteContactToCall == null) {
        break missingId;
      }

      id = R.id.ivCallContactAvatar;
      CircleImageView ivCallContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCallContactAvatar == null) {
        break missingId;
      }

      id = R.id.tvAlreadyInCallBadge;
      TextView tvAlreadyInCallBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAlreadyInCallBadge == null) {
        break missingId;
      }

      id = R.id.tvCallContactName;
      TextView tvCallContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvCallContactName == null) {
        break missingId;
      }

      id = R.id.tvCallContactUsername;
      TextView tvCallContactUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvCallContactUsername == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemCallContactPickerBinding((LinearLayout) rootView, btnInviteContactToCall,
          ivCallContactAvatar, tvAlreadyInCallBadge, tvCallContactName, tvCallContactUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name, so a crash log points straight at the view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
