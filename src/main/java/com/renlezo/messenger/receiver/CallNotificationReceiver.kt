/*
 * Handles the decline button on an incoming-call notification. It cancels the call notification
 * under both services' IDs, then sends a call reject over a short-lived WebSocket if the intent
 * names a caller. goAsync keeps the broadcast alive while an IO coroutine reads the stored token,
 * connects, sends and disconnects. The pending result is finished in finally, whether the send
 * succeeds or fails.
 */
package com.renlezo.messenger.receiver

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.service.RenlezoBackgroundService
import com.renlezo.messenger.service.RenlezoFCMService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * CallNotificationReceiver — menerima aksi tombol dari notifikasi panggilan masuk.
 * ACTION_DECLINE: tolak panggilan dari dalam notifikasi tanpa membuka app.
 */
class CallNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        Log.d(TAG, "Aksi notifikasi panggilan diterima: $action")

        when (action) {

            ACTION_DECLINE -> {
                // Missing extras become empty strings. A blank caller ID skips the network step,
                // so only the notifications are cleared.
                val fromUserId = intent.getStringExtra("target_user_id") ?: ""
                val conversationId = intent.getStringExtra("conversation_id") ?: ""
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Both IDs are cancelled because either service may have posted the call
                // notification.
                nm.cancel(RenlezoFCMService.CALL_NOTIF_ID)
                nm.cancel(RenlezoBackgroundService.CALL_NOTIF_ID)
                if (fromUserId.isNotBlank()) {
                    // Butuh koneksi WS singkat untuk kirim call-reject
                    val pendingResult = goAsync()
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            // With no stored token, return@launch still runs finally, so the
                            // broadcast is finished.
                            val token = SessionManager(context).tokenFlow.first() ?: return@launch
                            if (token.isNotBlank()) {
                                val ws = RenlezoWebSocket()
                                ws.connect(token)
                                // These fixed waits give the socket 350 ms to connect before
                                // sending, and 200 ms to flush the reject before disconnecting.
                                delay(350)
                                ws.sendCallReject(fromUserId, conversationId, "user_declined_notification")
                                delay(200)
                                ws.disconnect()
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "Gagal kirim call reject: ${e.message}")
                        } finally {
                            // This runs on every path, so the receiver's pending result is always
                            // released.
                            pendingResult.finish()
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "CallNotificationReceiver"
        const val ACTION_DECLINE = "com.renlezo.messenger.ACTION_DECLINE_CALL"
    }
}
