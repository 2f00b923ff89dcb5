/*
 * Dispatches clicks from the chat screen to one of twelve static ChatActivity handlers, chosen by
 * the selector fixed at construction, passing the activity and the clicked view. The handlers
 * cover the emoji and sticker tabs, hiding the emoji panel, back, audio and video calls, sending,
 * cancelling a reply, toggling emoji, the attach and chat menus, and opening the profile.
 */
package com.renlezo.messenger.ui.chat;

import android.view.View;

public final class ChatActivityClickListener implements View.OnClickListener {
    public final ChatActivity activity;
    public final int selector;

    public ChatActivityClickListener(ChatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0 to 10 are matched explicitly; 11 and every other value, including negatives,
        // open the profile.
        switch (this.selector) {
            case 0:
                ChatActivity.showEmojiTab(this.activity, view);
                return;
            case 1:
                ChatActivity.showStickerTab(this.activity, view);
                return;
            case 2:
                ChatActivity.hideEmojiPanelOnClick(this.activity, view);
                return;
            case 3:
                ChatActivity.onBackClick(this.activity, view);
                return;
            case 4:
                ChatActivity.onAudioCallClick(this.activity, view);
                return;
            case 5:
                ChatActivity.onVideoCallClick(this.activity, view);
                return;
            case 6:
                ChatActivity.onSendClick(this.activity, view);
                return;
            case 7:
                ChatActivity.onCancelReplyClick(this.activity, view);
                return;
            case 8:
                ChatActivity.onEmojiToggleClick(this.activity, view);
                return;
            case 9:
                ChatActivity.showAttachMenu(this.activity, view);
                return;
            case 10:
                ChatActivity.showChatMenu(this.activity, view);
                return;
            default:
                ChatActivity.openProfile(this.activity, view);
                return;
        }
    }
}
