/*
 * Shows the contact's presence in the chat header: green online text with the dot for true, or
 * grey "Offline" without the dot for false.
 */
package com.renlezo.messenger.ui.chat

import android.graphics.Color
import android.view.View
import com.renlezo.messenger.R
import com.renlezo.messenger.data.websocket.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

class OnlineStatusCollector(private val activity: ChatActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Presence is ignored unless the socket is connected, so the connecting or error text from
        // the connection collector is not overwritten.
        if (activity.viewModel.connectionState.value == ConnectionState.CONNECTED) {
            if (value) {
                activity.binding.tvContactStatus.text = activity.getString(R.string.online)
                activity.binding.viewOnlineDot.visibility = View.VISIBLE
                activity.binding.tvContactStatus.setTextColor(Color.parseColor("#00E676"))
            } else {
                activity.binding.tvContactStatus.text = "Offline"
                activity.binding.viewOnlineDot.visibility = View.GONE
                activity.binding.tvContactStatus.setTextColor(Color.parseColor("#B0BEC5"))
            }
        }
    }
}
