/*
 * Holds typed references to the chat screen's views so callers can reach them without repeated id
 * lookups. Callers get an instance in one of two ways: an inflate method inflates the chat layout
 * and passes its root to bind, or they call bind directly on a view tree already inflated from
 * that layout. bind looks up each required id under the root in a fixed order and hands all of
 * them to the private constructor. Every public field of a returned binding therefore refers to a
 * view that was found. If any id is absent, no binding is made and bind throws with that id's
 * resource name.
 */
package com.renlezo.messenger.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renlezo.messenger.R;
import com.vanniktech.emoji.EmojiView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityChatBinding {
  /**
   * The view passed to bind, kept private and returned by getRoot; bind casts it, so the layout's
   * top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAttach;

  @NonNull
  public final ImageButton btnAudioCall;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnCancelReply;

  @NonNull
  public final ImageButton btnEmoji;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final ImageButton btnVideoCall;

  @NonNull
  public final ImageButton btnVoice;

  @NonNull
  public final EmojiView emojiView;

  @NonNull
  public final EditText etMessage;

  /**
   * Typed as the circle image view from the hdodenhof library, so the view carrying this id in the
   * layout must be of that class or bind's cast throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivContactAvatar;

  @NonNull
  public final LinearLayout layoutEmojiStickerPanel;

  @NonNull
  public final LinearLayout layoutInputArea;

  @NonNull
  public final LinearLayout layoutReplyPreview;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final LinearLayout layoutTypingIndicator;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final RecyclerView rvStickers;

  @NonNull
  public final ImageView tabEmoji;

  @NonNull
  public final ImageView tabSticker;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactStatus;

  @NonNull
  public final TextView tvReplyPreviewName;

  @NonNull
  public final TextView tvReplyPreviewText;

  @NonNull
  public final TextView tvTypingIndicator;

  /**
   * The only field typed as plain View; bind stores whatever view carries this id without a cast,
   * so its class in the layout can change without breaking bind.
   */
  @NonNull
  public final View viewOnlineDot;

  /**
   * Private, so bind is the only way a binding is built; it just stores views that bind has
   * already checked for null.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnAttach,
      @NonNull ImageButton btnAudioCall, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnCancelReply, @NonNull ImageButton btnEmoji,
      @NonNull ImageButton btnMore, @NonNull ImageButton btnSend,
      @NonNull ImageButton btnVideoCall, @NonNull ImageButton btnVoice,
      @NonNull EmojiView emojiView, @NonNull EditText etMessage,
      @NonNull CircleImageView ivContactAvatar, @NonNull LinearLayout layoutEmojiStickerPanel,
      @NonNull LinearLayout layoutInputArea, @NonNull LinearLayout layoutReplyPreview,
      @NonNull LinearLayout layoutTitle, @NonNull LinearLayout layoutTypingIndicator,
      @NonNull RecyclerView rvMessages, @NonNull RecyclerView rvStickers, @NonNull ImageView tabEmoji,
      @NonNull ImageView tabSticker, @NonNull Toolbar toolbar, @NonNull TextView tvContactName,
      @NonNull TextView tvContactStatus, @NonNull TextView tvReplyPreviewName,
      @NonNull TextView tvReplyPreviewText, @NonNull TextView tvTypingIndicator,
      @NonNull View viewOnlineDot) {
    this.rootView = rootView;
    this.btnAttach = btnAttach;
    this.btnAudioCall = btnAudioCall;
    this.btnBack = btnBack;
    this.btnCancelReply = btnCancelReply;
    this.btnEmoji = btnEmoji;
    this.btnMore = btnMore;
    this.btnSend = btnSend;
    this.btnVideoCall = btnVideoCall;
    this.btnVoice = btnVoice;
    this.emojiView = emojiView;
    this.etMessage = etMessage;
    this.ivContactAvatar = ivContactAvatar;
    this.layoutEmojiStickerPanel = layoutEmojiStickerPanel;
    this.layoutInputArea = layoutInputArea;
    this.layoutReplyPreview = layoutReplyPreview;
    this.layoutTitle = layoutTitle;
    this.layoutTypingIndicator = layoutTypingIndicator;
    this.rvMessages = rvMessages;
    this.rvStickers = rvStickers;
    this.tabEmoji = tabEmoji;
    this.tabSticker = tabSticker;
    this.toolbar = toolbar;
    this.tvContactName = tvContactName;
    this.tvContactStatus = tvContactStatus;
    this.tvReplyPreviewName = tvReplyPreviewName;
    this.tvReplyPreviewText = tvReplyPreviewText;
    this.tvTypingIndicator = tvTypingIndicator;
    this.viewOnlineDot = viewOnlineDot;
  }

  /**
   * Returns the exact view given to bind, typed as ConstraintLayout; it is the whole tree that
   * contains every field view.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. With true,
    // LayoutInflater would return the parent instead of the layout's own root, and bind would
    // search and cast the wrong view; the parent here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree from this layout, whether inflated here or elsewhere; rootView must be
   * the layout's top ConstraintLayout, since it is cast before the binding is built.
   */
  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each step assigns id before its lookup, so at any break id still names the view that was not
    // found. For example, if btnAttach exists but btnAudioCall does not, the second check breaks
    // with id equal to R.id.btnAudioCall. Lookups run in field order, so when several views are
    // missing, only the first is reported.
    missingId: {
      id = R.id.btnAttach;
      // findChildViewById searches rootView's descendants for the id. The cast throws
      // ClassCastException if the found view is not an ImageButton, which is a separate failure
      // from the null case handled below.
      ImageButton btnAttach = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btnAudioCall;
      ImageButton btnAudioCall = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAudioCall == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancelReply;
      ImageButton btnCancelReply = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancelReply == null) {
        break missingId;
      }

      id = R.id.btnEmoji;
      ImageButton btnEmoji = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnVideoCall;
      ImageButton btnVideoCall = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCall == null) {
        break missingId;
      }

      id = R.id.btnVoice;
      ImageButton btnVoice = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnVoice == null) {
        break missingId;
      }

      id = R.id.emojiView;
      // The emoji view class from the vanniktech library; the layout must use that class for this
      // id.
      EmojiView emojiView = (EmojiView) ViewBindings.findChildViewById(rootView, id);
      if (emojiView == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ivContactAvatar;
      CircleImageView ivContactAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.layoutEmojiStickerPanel;
      LinearLayout layoutEmojiStickerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEmojiStickerPanel == null) {
        break missingId;
      }

      id = R.id.layoutInputArea;
      LinearLayout layoutInputArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutInputArea == null) {
        break missingId;
      }

      id = R.id.layoutReplyPreview;
      LinearLayout layoutReplyPreview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyPreview == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layoutTypingIndicator;
      LinearLayout layoutTypingIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTypingIndicator == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.rvStickers;
      RecyclerView rvStickers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvStickers == null) {
        break missingId;
      }

      id = R.id.tabEmoji;
      ImageView tabEmoji = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tabEmoji == null) {
        break missingId;
      }

      id = R.id.tabSticker;
      ImageView tabSticker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tabSticker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvContactStatus;
      TextView tvContactStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContactStatus == null) {
        break missingId;
      }

      id = R.id.tvReplyPreviewName;
      TextView tvReplyPreviewName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyPreviewName == null) {
        break missingId;
      }

      id = R.id.tvReplyPreviewText;
      TextView tvReplyPreviewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReplyPreviewText == null) {
        break missingId;
      }

      id = R.id.tvTypingIndicator;
      TextView tvTypingIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTypingIndicator == null) {
        break missingId;
      }

      id = R.id.viewOnlineDot;
      // No cast, matching the plain View field, so any view type with this id is accepted.
      View viewOnlineDot = ViewBindings.findChildViewById(rootView, id);
      if (viewOnlineDot == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast here throws ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new ActivityChatBinding((ConstraintLayout) rootView, btnAttach, btnAudioCall, btnBack,
          btnCancelReply, btnEmoji, btnMore, btnSend, btnVideoCall, btnVoice, emojiView, etMessage,
          ivContactAvatar, layoutEmojiStickerPanel, layoutInputArea, layoutReplyPreview, layoutTitle,
          layoutTypingIndicator, rvMessages, rvStickers, tabEmoji, tabSticker, toolbar,
          tvContactName, tvContactStatus, tvReplyPreviewName, tvReplyPreviewText,
          tvTypingIndicator, viewOnlineDot);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, for example com.renlezo.messenger:id/btnSend.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message ends with that resource name, so the log
    // shows which required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
