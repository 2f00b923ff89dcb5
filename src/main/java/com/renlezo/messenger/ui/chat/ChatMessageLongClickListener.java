/*
 * Long-press listener for chat message rows. It forwards the captured callback and message, with
 * the pressed view, to the long-click handler of one of ten sent or received view holder kinds
 * covering audio, documents, images, locations and text. The handler's boolean is returned
 * unchanged, telling the framework whether the long press was consumed.
 */
package com.renlezo.messenger.ui.chat;

import kotlin.jvm.functions.Function1;

import android.view.View;

import com.renlezo.messenger.data.model.Message;

public final class ChatMessageLongClickListener implements View.OnLongClickListener {
    public final Function1 onMessageLongClick;
    public final Message message;
    public final int selector;

    /**
     * The callback and message are both captured at bind time, so recycled rows need a fresh
     * listener.
     */
    public ChatMessageLongClickListener(Function1 onMessageLongClick, Message message, int selector) {
        this.selector = selector;
        this.onMessageLongClick = onMessageLongClick;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Even selectors map to received holders and odd ones to sent holders, in the order audio,
        // doc, image, location, text. So 6 is a received location, while 9 and any out-of-range
        // value use the sent-text handler.
        switch (this.selector) {
            case 0:
                return ChatAdapter.AudioReceivedViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
            case 1:
                return ChatAdapter.AudioSentViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
            case 2:
                return ChatAdapter.DocReceivedViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
            case 3:
                return ChatAdapter.DocSentViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
            case 4:
                return ChatAdapter.ImageReceivedViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
            case 5:
                return ChatAdapter.ImageSentViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
            case 6:
                return ChatAdapter.LocationReceivedViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
            case 7:
                return ChatAdapter.LocationSentViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
            case 8:
                return ChatAdapter.TextReceivedViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
            default:
                return ChatAdapter.TextSentViewHolder.onLongClick(this.onMessageLongClick, this.message, view);
        }
    }
}
