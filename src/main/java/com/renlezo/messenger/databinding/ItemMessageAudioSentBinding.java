/*
 * Gives typed access to the nine child views of the item_message_audio_sent layout. The child
 * types match the received audio binding, except that a tvStatus text view stands where that one
 * has tvSenderName. Creation flows from inflate to bind to the private constructor. bind resolves
 * every child by id before anything is stored, so a returned binding always has all nine
 * references. The fields are public and final, and getRoot returns the LinearLayout that was
 * bound.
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

public final class ItemMessageAudioSentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * Looked up eighth in bind, after tvReplyPreview and before tvTime, so a layout missing both
   * tvStatus and tvTime reports tvStatus.
   */
  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Private and reached only from bind after every lookup has succeeded, so it does no null checks
   * of its own.
   */
  private ItemMessageAudioSentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnPlayPause, @NonNull LinearLayout layoutReply,
      @NonNull SeekBar seekBarAudio, @NonNull TextView tvAudioDuration,
      @NonNull TextView tvForwarded, @NonNull TextView tvReplyName,
      @NonNull TextView tvReplyPreview, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnPlayPause = btnPlayPause;
    this.layoutReply = layoutReply;
    this.seekBarAudio = seekBarAudio;
    this.tvAudioDuration = tvAudioDuration;
    this.tvForwarded = tvForwarded;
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

  @NonNull
  public static ItemMessageAudioSentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so layout_ attributes
    // on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageAudioSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then calls addView only when asked. This keeps
    // root the inflated view that bind needs, not the parent that the inflater would return when
    // attaching.
    View root = inflater.inflate(R.layout.item_message_audio_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches under rootView. The first null ends the block, and the id written last
   * is the one reported. If only btnPlayPause is missing, no other lookup runs.
   */
  @NonNull
  public static ItemMessageAudioSentBinding bind(@NonNull View rootView) {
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

      id = R.id.tvStatus;
      TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemMessageAudioSentBinding((LinearLayout) rootView, btnPlayPause, layoutReply,
          seekBarAudio, tvAudioDuration, tvForwarded, tvReplyName, tvReplyPreview, tvStatus, tvTime);
    }
    // The message carries the full resource name, such as com.renlezo.messenger:id/tvStatus,
    // rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
