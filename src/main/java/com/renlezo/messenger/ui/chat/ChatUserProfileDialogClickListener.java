/*
 * Dialog button listener holding a BaseActivity. By selector, it confirms a report (0) or a block
 * toggle (1) on the user profile screen, or confirms clearing the chat for any other value.
 */
package com.renlezo.messenger.ui.chat;

import android.content.DialogInterface;

import com.renlezo.messenger.ui.base.BaseActivity;

public final class ChatUserProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final int selector;

    public ChatUserProfileDialogClickListener(BaseActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Each case downcasts the activity, so it must be a UserProfileActivity for 0 and 1 and a
        // ChatActivity otherwise, or the click throws ClassCastException.
        switch (this.selector) {
            case 0:
                UserProfileActivity.onReportConfirmed((UserProfileActivity) this.activity, dialogInterface, which);
                return;
            case 1:
                UserProfileActivity.confirmBlockToggle((UserProfileActivity) this.activity, dialogInterface, which);
                return;
            default:
                ChatActivity.onClearChatConfirmed((ChatActivity) this.activity, dialogInterface, which);
                return;
        }
    }
}
