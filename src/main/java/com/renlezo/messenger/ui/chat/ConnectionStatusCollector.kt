package com.renlezo.messenger.ui.chat

import android.graphics.Color
import android.view.View
import com.renlezo.messenger.R
import com.renlezo.messenger.data.websocket.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStatusCollector(private val activity: ChatActivity) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        // On CONNECTED the online collector's text is shown (a group has none); every other
        // state overwrites it and hides the online dot.
        if (value != ConnectionState.CONNECTED) {
            activity.binding.tvContactStatus.text = when (value) {
                ConnectionState.CONNECTING -> activity.getString(R.string.connecting)
                ConnectionState.ERROR -> "Koneksi bermasalah…"
                ConnectionState.DISCONNECTED -> activity.getString(R.string.disconnected)
                else -> ""
            }
            activity.binding.viewOnlineDot.visibility = View.GONE
            activity.binding.tvContactStatus.setTextColor(Color.parseColor("#B0BEC5"))
        } else if (activity.viewModel.targetContactId.isEmpty()) {
            // Groups watch no presence, so nothing would replace the connecting text.
            activity.binding.tvContactStatus.text = ""
        } else {
            // Presence does not re-emit an unchanged value, so show the current one again.
            OnlineStatusCollector(activity).emit(activity.viewModel.isContactOnline.value)
        }
    }
}
