/*
 * Touch listener for the chat screen. Selector 0 forwards the event to the message list touch
 * handler and other values to the voice touch handler; the returned boolean tells the view whether
 * the event was consumed.
 */
package com.renlezo.messenger.ui.chat;

import android.view.MotionEvent;
import android.view.View;

public final class ChatTouchListener implements View.OnTouchListener {
    public final ChatActivity activity;
    public final int selector;

    public ChatTouchListener(ChatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.selector) {
            case 0:
                return ChatActivity.onRecyclerTouch(this.activity, view, motionEvent);
            default:
                return ChatActivity.onVoiceTouch(this.activity, view, motionEvent);
        }
    }
}
