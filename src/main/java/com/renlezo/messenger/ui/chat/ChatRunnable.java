package com.renlezo.messenger.ui.chat;

/**
 * Posted chat work: 0 scrolls to the newest message, 1 shows the emoji panel later, others scroll to latest.
 */
public final class ChatRunnable implements Runnable {
    public final ChatActivity activity;
    public final int selector;

    public ChatRunnable(ChatActivity activity, int selector) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                MessageListCollector.Companion.scrollToNewest(this.activity);
                return;
            case 1:
                ChatActivity.showEmojiPanelLater(this.activity);
                return;
            default:
                ChatActivity.scrollToLatest(this.activity);
                return;
        }
    }
}
