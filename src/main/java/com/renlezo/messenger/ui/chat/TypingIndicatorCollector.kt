/*
 * Shows the typing bar with "<contact name> sedang mengetik…" while the flow emits true and hides
 * it on false; the text is set only when the bar is shown.
 */
package com.renlezo.messenger.ui.chat

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class TypingIndicatorCollector(private val activity: ChatActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.binding.layoutTypingIndicator.visibility = View.VISIBLE
            activity.binding.tvTypingIndicator.text = "${activity.contactName} sedang mengetik…"
        } else {
            activity.binding.layoutTypingIndicator.visibility = View.GONE
        }
    }
}
