/*
 * Click listener shared by several chat adapters and screens. It holds two untyped references,
 * owner and target, and on click casts them to the types the selected handler expects, then calls
 * that static handler with the clicked view. The role of each reference differs by case, so
 * callers must pass them in the order the chosen case casts them.
 */
package com.renlezo.messenger.ui.chat;

import kotlin.jvm.functions.Function1;

import android.view.View;

import com.renlezo.messenger.data.local.entity.MessageEntity;
import com.renlezo.messenger.data.model.Conversation;
import com.renlezo.messenger.data.model.Message;

public final class ChatAdapterClickListener implements View.OnClickListener {
    public final Object owner;
    public final int selector;
    public final Object target;

    /**
     * Selector picks the case, and owner and target must match that case's casts. For example,
     * selector 9 needs owner to be a String and target a LinkAdapter.VH.
     */
    public ChatAdapterClickListener(Object owner, int selector, Object target) {
        this.selector = selector;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Fixes selector 8 and stores the entity as target and the holder as owner, the order case 8
     * reads them in, even though the parameters arrive the other way round.
     */
    public ChatAdapterClickListener(MessageEntity messageEntity, DocAdapter.VH vh) {
        this.selector = 8;
        this.target = messageEntity;
        this.owner = vh;
    }

    @Override
    public final void onClick(View view) {
        // A mismatched pair throws ClassCastException only when the view is clicked, not at
        // construction. Selectors outside 0 to 9 take the MediaAdapter image branch.
        switch (this.selector) {
            case 0:
                ChatSearchActivity.SearchResultAdapter.onItemClick((ChatSearchActivity.SearchResultAdapter) this.owner, (MessageEntity) this.target, view);
                return;
            case 1:
                UserProfileActivity.onCopyCodeClick((UserProfileActivity) this.owner, (String) this.target, view);
                return;
            case 2:
                ChatAdapter.Companion.onReplyClick((Function1) this.owner, (Message) this.target, view);
                return;
            case 3:
                ChatAdapter.ImageReceivedViewHolder.onImageClick((String) this.owner, (ChatAdapter.ImageReceivedViewHolder) this.target, view);
                return;
            case 4:
                ChatAdapter.ImageSentViewHolder.onImageClick((String) this.owner, (ChatAdapter.ImageSentViewHolder) this.target, view);
                return;
            case 5:
                ChatAdapter.LocationReceivedViewHolder.onLocationClick((String) this.owner, (ChatAdapter.LocationReceivedViewHolder) this.target, view);
                return;
            case 6:
                ChatAdapter.LocationSentViewHolder.onLocationClick((String) this.owner, (ChatAdapter.LocationSentViewHolder) this.target, view);
                return;
            case 7:
                CommonGroupAdapter.onGroupClick((CommonGroupAdapter) this.owner, (Conversation) this.target, view);
                return;
            case 8:
                DocAdapter.onDocClick((MessageEntity) this.target, (DocAdapter.VH) this.owner, view);
                return;
            case 9:
                LinkAdapter.onLinkClick((String) this.owner, (LinkAdapter.VH) this.target, view);
                return;
            default:
                MediaAdapter.onImageClick((String) this.owner, (MediaAdapter.VH) this.target, view);
                return;
        }
    }

}
