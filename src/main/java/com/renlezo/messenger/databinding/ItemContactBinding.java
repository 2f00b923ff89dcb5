/*
 * Gives typed access to the six child views of the item_contact layout: two image buttons, a
 * circular avatar, two text views and a plain badge view. Either inflate overload builds the
 * layout and passes its root to bind, which looks up each child by id and hands the results to the
 * private constructor. bind can also be called on a view that was inflated elsewhere. After
 * construction nothing changes: the final fields and getRoot just return the views captured at
 * bind time.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnActionCall;

  @NonNull
  public final ImageButton btnActionChat;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final View viewOnlineBadge;

  private ItemContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnActionCall, @NonNull ImageButton btnActionChat,
      @NonNull CircleImageView ivAvatar, @NonNull TextView tvFullName, @NonNull TextView tvUsername,
      @NonNull View viewOnlineBadge) {
    this.rootView = rootView;
    this.btnActionCall = btnActionCall;
    this.btnActionChat = btnActionChat;
    this.ivAvatar = ivAvatar;
    this.tvFullName = tvFullName;
    this.tvUsername = tvUsername;
    this.viewOnlineBadge = viewOnlineBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params for the root.
   * Attaching is done here with addView so that root stays the inflated view rather than the
   * parent. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order and stop at the first absent view, so no partly filled binding is
   * ever built. If btnActionChat and ivAvatar are both absent, only btnActionChat is named.
   */
  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.btnActionCall;
      ImageButton btnActionCall = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActionCall == null) {
        break missingId;
      }

      id = R.id.btnActionChat;
      ImageButton btnActionChat = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnActionChat == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.viewOnlineBadge;
      View viewOnlineBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewOnlineBadge == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new ItemContactBinding((ConstraintLayout) rootView, btnActionCall, btnActionChat,
          ivAvatar, tvFullName, tvUsername, viewOnlineBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
