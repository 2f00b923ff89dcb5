/*
 * Popup menu listener for the chat screen. Selector 0 sends the tapped item to ChatActivity's chat
 * menu handler and any other value to the attach menu handler; the handler's boolean reports
 * whether the click was consumed.
 */
package com.renlezo.messenger.ui.chat;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class ChatPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ChatActivity activity;
    public final int selector;

    public ChatPopupMenuListener(ChatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.selector) {
            case 0:
                return ChatActivity.onChatMenuItemClick(this.activity, menuItem);
            default:
                return ChatActivity.onAttachMenuItemClick(this.activity, menuItem);
        }
    }
}
