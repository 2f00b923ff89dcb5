/*
 * Maps a click on a call-screen control to a CallActivity handler by selector: 0 mutes audio, 1
 * switches camera, 2 invites, 3 accepts, and any other value ends the call.
 */
package com.renlezo.messenger.ui.call;

import android.view.View;

public final class CallActivityClickListener implements View.OnClickListener {
    public final CallActivity activity;
    public final int selector;

    public CallActivityClickListener(CallActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Because the default branch ends the call, an unexpected selector such as 5 or -1 hangs
        // up rather than doing nothing.
        switch (this.selector) {
            case 0:
                CallActivity.onMuteAudioClick(this.activity, view);
                return;
            case 1:
                CallActivity.onSwitchCameraClick(this.activity, view);
                return;
            case 2:
                CallActivity.onInviteButtonClick(this.activity, view);
                return;
            case 3:
                CallActivity.onAcceptCallClick(this.activity, view);
                return;
            default:
                CallActivity.onEndCallClick(this.activity, view);
                return;
        }
    }
}
