package com.renlezo.messenger.ui.chat

import com.renlezo.messenger.data.model.Message
import kotlinx.coroutines.flow.FlowCollector

class MessageListCollector(private val activity: ChatActivity) : FlowCollector<List<Message>> {
    override suspend fun emit(value: List<Message>) {
        // Submits a fresh ArrayList copy, because ListAdapter skips diffing when handed the same
        // list instance it already holds.
        // Gulir daftar pesan ke pesan terbaru setelah daftar diperbarui
        activity.adapter.submitList(ArrayList(value), ChatRunnable(activity, 0))
    }

    companion object {
        /**
         * Position 0 is treated as the newest message, so scrolling there after each commit keeps
         * the latest item visible.
         */
        fun scrollToNewest(activity: ChatActivity) {
            activity.binding.rvMessages.scrollToPosition(0)
        }
    }
}
