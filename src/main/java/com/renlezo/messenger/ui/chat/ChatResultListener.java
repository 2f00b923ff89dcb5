package com.renlezo.messenger.ui.chat;

/**
 * Result callback; result is cast per selector, Boolean for 0, ActivityResult otherwise.
 */
public final class ChatResultListener implements androidx.activity.result.ActivityResultCallback {
    public final ChatActivity activity;
    public final int selector;

    public ChatResultListener(ChatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (this.selector) {
            case 0:
                // Unboxing fails on a null result.
                ChatActivity.onLocationPermissionResult(this.activity, ((Boolean) result).booleanValue());
                return;
            default:
                ChatActivity.onMediaPicked(this.activity, (androidx.activity.result.ActivityResult) result);
                return;
        }
    }
}
