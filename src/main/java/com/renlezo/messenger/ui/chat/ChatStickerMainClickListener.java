/*
 * Click listener that carries a fixed index. Selector 0 reports a sticker tap at that position to
 * StickerAdapter, and any other value reports a tab click with that index to MainActivity.
 */
package com.renlezo.messenger.ui.chat;

import android.view.View;

import com.renlezo.messenger.ui.main.MainActivity;

public final class ChatStickerMainClickListener implements View.OnClickListener {
    public final int index;
    public final int selector;
    public final Object target;

    /**
     * The index is captured when the listener is created, so it reflects the position at that
     * moment rather than at click time.
     */
    public ChatStickerMainClickListener(int index, int selector, Object target) {
        this.selector = selector;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                StickerAdapter.onStickerTap((StickerAdapter) this.target, this.index, view);
                return;
            default:
                MainActivity.onTabClick((MainActivity) this.target, this.index, view);
                return;
        }
    }
}
