/*
 * Receives activity results for ChatActivity and forwards them, by selector, to either the
 * location permission handler or the media-picked handler.
 */
package com.renlezo.messenger.ui.chat;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result callback; result is cast per selector, Boolean for 0, ActivityResult otherwise.
 */
public final class ChatResultListener implements ActivityResultCallback {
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
                // A non-Boolean result fails the cast, and a null one fails when unboxed.
                ChatActivity.onLocationPermissionResult(this.activity, ((Boolean) result).booleanValue());
                return;
            default:
                ChatActivity.onMediaPicked(this.activity, (ActivityResult) result);
                return;
        }
    }
}
