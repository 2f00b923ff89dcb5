/*
 * Gives typed access to the nine child views of the item_message_audio_received layout: an image
 * view, a seek bar, a linear layout and six text views. inflate creates the layout and forwards
 * its root to bind, which resolves each child by id in field order and passes them to the private
 * constructor. The binding sets no values itself. All text, progress and visibility changes are
 * made by callers through the public final fields.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlezo.messenger.R;

public final class ItemMessageAudioReceivedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so bind casts to ImageView and the layout element with this id must be an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final SeekBar seekBarAudio;

  @NonNull
  public final TextView tvAudioDuration;

  @NonNull
  public final TextView tvForwarded;

  @NonNull
  public final TextView tvReplyName;

  @NonNull
  public final TextView tvReplyPreview;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvTime;

  private ItemMessageAudioReceivedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnPlayPause, @NonNull LinearLayout layoutReply,
      @NonNull SeekBar seekBarAudio, @NonNull TextView tvAudioDuration,
      @NonNull TextView tvForwarded, @NonNull TextView tvReplyName,
      @NonNull TextView tvReplyPreview, @NonNull TextView tvSenderName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.layoutReply = layoutReply;
    this.seekBarAudio = seekBarAudio;
    this.tvAudioDuration = tvAudioDuration;
    this.tvForwarded = tvForwarded;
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
  public static ItemMessageAudioReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAudioReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params. With attachToParent true, addView attaches the
    // root, and the method still returns a binding for the root rather than for the parent. A null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_message_audio_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run in field order, and the first failure skips the rest. Example: if tvReplyName
   * is missing, the five lookups before it succeed, tvReplyPreview, tvSenderName and tvTime are
   * never tried, and the message names tvReplyName.
   */
  @NonNull
  public static ItemMessageAudioReceivedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.btnPlayPause;
      ImageView btnPlayPause = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      LinearLayout layoutReply = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.seekBarAudio;
      SeekBar seekBarAudio = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBarAudio == null) {
        break missingId;
      }

      id = R.id.tvAudioDuration;
      TextView tvAudioDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDuration == null) {
        break missingId;
      }

      id = R.id.tvForwarded;
      TextView tvForwarded = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvForwarded == null) {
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

      // Requires the root element to be a LinearLayout; any other type fails here with
      // ClassCastException.
      return new ItemMessageAudioReceivedBinding((LinearLayout) rootView, btnPlayPause, layoutReply,
          seekBarAudio, tvAudioDuration, tvForwarded, tvReplyName, tvReplyPreview, tvSenderName,
          tvTime);
    }
    // getResourceName yields the full package:type/entry name, for example
    // com.renlezo.messenger:id/tvReplyName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
