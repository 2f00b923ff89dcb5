/*
 * Sends a tapped sticker as a message whose content is "sticker:" followed by the drawable's entry
 * name, then plays the send sound.
 */
package com.renlezo.messenger.ui.chat

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class StickerClickHandler(private val lastStickerClickTime: Ref.LongRef, private val stickerList: RecyclerView, private val activity: ChatActivity) : Function1<Int, Unit> {
    override fun invoke(stickerResId: Int) {
        val currentTimeStamp = System.currentTimeMillis()
        // Taps within 600 ms of the last accepted one are dropped; the shared LongRef keeps that
        // time across calls.
        if (currentTimeStamp - lastStickerClickTime.element < 600L) return
        lastStickerClickTime.element = currentTimeStamp

        val stickerName = stickerList.resources.getResourceEntryName(stickerResId)
        activity.viewModel.sendMessage("sticker:$stickerName", "sticker")
        activity.playSendSound()
    }
}
