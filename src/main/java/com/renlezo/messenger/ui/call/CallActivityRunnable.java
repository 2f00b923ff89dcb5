/*
 * When run, updates CallActivity's UI through one static method picked by selector: 0 reorganizes
 * the video grid, 1 shows the remote video layout, and any other value applies the connected-call
 * UI.
 */
package com.renlezo.messenger.ui.call;

public final class CallActivityRunnable implements Runnable {
    public final CallActivity activity;
    public final int selector;

    public CallActivityRunnable(CallActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                CallActivity.reorganizeVideoGridUi(this.activity);
                return;
            case 1:
                CallActivity.showRemoteVideoLayout(this.activity);
                return;
            default:
                CallActivity.handleCallConnectedUi(this.activity);
                return;
        }
    }
}
