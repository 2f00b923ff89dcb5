/*
 * When run, passes the held ToneGenerator to ChatActivity's release method for the send tone
 * (selector 0) or the receive tone (any other selector).
 */
package com.renlezo.messenger.ui.chat;

import android.media.ToneGenerator;

public final class ChatToneRunnable implements Runnable {
    public final ToneGenerator generator;
    public final int selector;

    public ChatToneRunnable(ToneGenerator generator, int selector) {
        this.selector = selector;
        this.generator = generator;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ChatActivity.releaseSendTone(this.generator);
                return;
            default:
                ChatActivity.releaseReceiveTone(this.generator);
                return;
        }
    }
}
