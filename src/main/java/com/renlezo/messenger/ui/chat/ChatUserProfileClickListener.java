/*
 * Routes clicks on the user profile screen to one of eight static UserProfileActivity handlers by
 * selector, passing the activity and view. In order, the handlers cover navigation, avatar, voice
 * call, video call, search, media, block and report.
 */
package com.renlezo.messenger.ui.chat;

import android.view.View;

public final class ChatUserProfileClickListener implements View.OnClickListener {
    public final UserProfileActivity activity;
    public final int selector;

    public ChatUserProfileClickListener(UserProfileActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Report is the default branch, so selector 7 and any value outside 0 to 6 go to the
        // report handler.
        switch (this.selector) {
            case 0:
                UserProfileActivity.onNavigationClick(this.activity, view);
                return;
            case 1:
                UserProfileActivity.onAvatarClick(this.activity, view);
                return;
            case 2:
                UserProfileActivity.onVoiceCallClick(this.activity, view);
                return;
            case 3:
                UserProfileActivity.onVideoCallClick(this.activity, view);
                return;
            case 4:
                UserProfileActivity.onSearchClick(this.activity, view);
                return;
            case 5:
                UserProfileActivity.onMediaClick(this.activity, view);
                return;
            case 6:
                UserProfileActivity.onBlockClick(this.activity, view);
                return;
            default:
                UserProfileActivity.onReportClick(this.activity, view);
                return;
        }
    }
}
