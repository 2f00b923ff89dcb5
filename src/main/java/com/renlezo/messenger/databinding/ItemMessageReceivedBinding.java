/*
 * Holds typed references to the item_message_received layout: a LinearLayout root, the ImageView
 * ivAttachment, the LinearLayout layoutReply and six TextViews. The six are tvForwarded,
 * tvMessage, tvReplyName, tvReplyPreview, tvSenderName and tvTime. Both inflate overloads end in
 * bind, which finds all eight children once and throws on the first missing one. Callers can
 * therefore read or hide any of these views without further lookups or null checks.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

public final class ItemMessageReceivedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAttachment;

  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final TextView tvForwarded;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvReplyName;

  @NonNull
  public final TextView tvReplyPreview;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances exist only through bind, which checks every view before construction;
   * every field is final and set exactly once.
   */
  private ItemMessageReceivedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAttachment, @NonNull LinearLayout layoutReply, @NonNull TextView tvForwarded, @NonNull TextView tvMessage, @NonNull TextView tvReplyName, @NonNull TextView tvReplyPreview, @NonNull TextView tvSenderName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAttachment = ivAttachment;
    this.layoutReply = layoutReply;
    this.tvForwarded = tvForwarded;
    this.tvMessage = tvMessage;
    this.tvReplyName = tvReplyName;
    this.tvReplyPreview = tvReplyPreview;
    this.tvSenderName = tvSenderName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives the root the parent's layout params. When
    // attachToParent is true the root is added below, and the parent must then be non-null,
    // including for the one-argument overload's null parent with false.
    View root = inflater.inflate(R.layout.item_message_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageReceivedBinding bind(@NonNull View rootView) {
    // The eight lookups run in a fixed order, with id set before each one. The first null result
    // breaks out of the labeled block with id still naming that view. For example, if tvReplyName
    // is absent, the lookups for ivAttachment, layoutReply, tvForwarded and tvMessage have already
    // succeeded. The exception then names tvReplyName, and the last three views are never
    // searched.
    int id;
    missingId: {
      id = R.id.ivAttachment;
      ImageView ivAttachment = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      LinearLayout layoutReply = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.tvForwarded;
      TextView tvForwarded = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForwarded == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReplyName;
      TextView tvReplyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      id = R.id.tvReplyPreview;
      TextView tvReplyPreview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyPreview == null) {
        break missingId;
      }

      id = R.id.tvSenderName;
      TextView tvSenderName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; layoutReply was already typed as a
      // LinearLayout by its own cast above.
      return new ItemMessageReceivedBinding((LinearLayout) rootView, ivAttachment, layoutReply, tvForwarded, tvMessage, tvReplyName, tvReplyPreview, tvSenderName, tvTime);
    }
    // getResourceName turns the stored id into its full resource name for the message; the error
    // is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
