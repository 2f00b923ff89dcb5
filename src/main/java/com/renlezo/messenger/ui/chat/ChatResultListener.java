package com.renlezo.messenger.ui.chat;

/**
 * Result callback; result is cast per selector, Boolean for 0, d.a_2 otherwise.
 */
public final class ChatResultListener implements d.b_2 {
    public final ChatActivity activity;
    public final int selector;

    public ChatResultListener(ChatActivity chatActivity, int i) {
        this.selector = i;
        this.activity = chatActivity;
    }

    @Override
    public void c(Object result) {
        switch (this.selector) {
            case 0:
                // Unboxing fails on a null result.
                ChatActivity.onLocationPermissionResult(this.activity, ((Boolean) result).booleanValue());
                return;
            default:
                ChatActivity.onMediaPicked(this.activity, (d.a_2) result);
                return;
        }
    }
}
