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

/**
 * The type Item message sent binding.
 */
public final class ItemMessageSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Iv attachment.
   */
  @NonNull
  public final ImageView ivAttachment;

  /**
   * The Layout reply.
   */
  @NonNull
  public final LinearLayout layoutReply;

  /**
   * The Tv forwarded.
   */
  @NonNull
  public final TextView tvForwarded;

  /**
   * The Tv message.
   */
  @NonNull
  public final TextView tvMessage;

  /**
   * The Tv reply name.
   */
  @NonNull
  public final TextView tvReplyName;

  /**
   * The Tv reply preview.
   */
  @NonNull
  public final TextView tvReplyPreview;

  /**
   * The Tv status.
   */
  @NonNull
  public final TextView tvStatus;

  /**
   * The Tv time.
   */
  @NonNull
  public final TextView tvTime;

  /**
   * Every view is non-null by the time this runs, because bind() checks each one before calling
   * it.
   */
  private ItemMessageSentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAttachment,
      @NonNull LinearLayout layoutReply, @NonNull TextView tvForwarded,
      @NonNull TextView tvMessage, @NonNull TextView tvReplyName,
      @NonNull TextView tvReplyPreview, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAttachment = ivAttachment;
    this.layoutReply = layoutReply;
    this.tvForwarded = tvForwarded;
    this.tvMessage = tvMessage;
    this.tvReplyName = tvReplyName;
    this.tvReplyPreview = tvReplyPreview;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item message sent binding.
   *
   * @param inflater the inflater
   * @return the item message sent binding
   */
  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate item message sent binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent the attach to parent
   * @return the item message sent binding
   */
  @NonNull
  public static ItemMessageSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so that bind() receives the layout's own root
    // rather than the parent; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.item_message_sent, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null despite the annotation, or this
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind item message sent binding.
   *
   * @param rootView the root view
   * @return the item message sent binding
   */
  @NonNull
  public static ItemMessageSentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the view that was not
    // found, so the error below names that view.
    missingId: {
      id = R.id.ivAttachment;
      ImageView ivAttachment = ViewBindings.findChildViewById(rootView, id);
      if (ivAttachment == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      LinearLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.tvForwarded;
      TextView tvForwarded = ViewBindings.findChildViewById(rootView, id);
      if (tvForwarded == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvReplyName;
      TextView tvReplyName = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyName == null) {
        break missingId;
      }

      id = R.id.tvReplyPreview;
      TextView tvReplyPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyPreview == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; binding any other root
      // throws ClassCastException.
      return new ItemMessageSentBinding((LinearLayout) rootView, ivAttachment, layoutReply,
          tvForwarded, tvMessage, tvReplyName, tvReplyPreview, tvStatus, tvTime);
    }
    // This is reached only on a failed lookup; getResourceName turns the id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
