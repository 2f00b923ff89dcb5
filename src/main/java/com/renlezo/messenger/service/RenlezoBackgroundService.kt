/*
 * Keeps a foreground service running that reads the saved session, opens the server socket and
 * turns its events into notifications. onStartCommand posts the ongoing service notification and
 * launches connect once. connect starts collectors for messages, call offers, ICE candidates and
 * call end or reject, and only then calls ws.connect. It then stays in a loop that reconnects
 * whenever the connection drops. ICE candidates are stored as JSON strings in the shared
 * earlyWebRtcSignals queue. A call end or reject cancels the call notification and sends a local
 * END_CALL broadcast. onDestroy cancels every collector and then disconnects the socket.
 */
package com.renlezo.messenger.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.data.model.WSCallOffer
import com.renlezo.messenger.data.websocket.ConnectionState
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.receiver.CallNotificationReceiver
import com.renlezo.messenger.ui.call.CallActivity
import com.renlezo.messenger.ui.chat.ChatActivity
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * Mode notifikasi "standalone" (Mode Anti-Sadap): a foreground service that keeps one socket to the
 * Renlezo server with the stored session token and posts the message and incoming-call
 * notifications that RenlezoFCMService posts in "fcm" mode, on the same channels.
 */
class RenlezoBackgroundService : Service() {

    companion object {
        /**
         * Channel for the low-importance ongoing notification that startForeground needs; message
         * and call notifications use the channels of RenlezoFCMService instead.
         */
        private const val CHANNEL_SERVICE = "renlezo_background"
        /**
         * Id of the ongoing service notification, kept apart from CALL_NOTIF_ID so posting a call
         * never replaces it.
         */
        private const val SERVICE_NOTIF_ID = 4000
        /** The incoming-call notification of this mode; RenlezoFCMService and CallNotificationReceiver cancel it. */
        const val CALL_NOTIF_ID = 5000
        /**
         * FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
         * FLAG_UPDATE_CURRENT makes a later intent with the same request code replace the extras
         * of an earlier one, so a second call offer carries its own caller.
         */
        private const val PI_FLAGS = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

        /** Call signals (JSON event/payload frames) that came before CallActivity was up; CallActivity drains them. */
        val earlyWebRtcSignals: MutableCollection<String> = ConcurrentLinkedQueue()

        /**
         * startForegroundService obliges the service to call startForeground soon after it starts,
         * which onStartCommand does before anything else.
         */
        fun startService(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, RenlezoBackgroundService::class.java))
        }

        /**
         * Stopping runs onDestroy, which cancels the collectors and disconnects the socket.
         */
        fun stopService(context: Context) {
            context.stopService(Intent(context, RenlezoBackgroundService::class.java))
        }
    }

    // Main.immediate: each collector below is subscribed before the socket connects.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Guard so repeated onStartCommand calls on the same instance do not open a second socket.
     */
    private var connectJob: Job? = null
    /**
     * Held only so onDestroy can disconnect it; it stays null when connect stops early for lack of
     * a token.
     */
    private var socket: RenlezoWebSocket? = null
    /**
     * Lazy because system services cannot be fetched before the service is attached to its
     * context, which happens after field initialisers run.
     */
    private val notifManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Creating a channel whose id already exists does not add a second one, so this is
        // repeated harmlessly on every start.
        notifManager.createNotificationChannel(
            NotificationChannel(CHANNEL_SERVICE, "Layanan Renlezo", NotificationManager.IMPORTANCE_MIN)
        )
        // Runs before any other work so the foreground-start deadline is met, even when connect
        // later finds no token and stops the service.
        startForeground(
            SERVICE_NOTIF_ID,
            NotificationCompat.Builder(this, CHANNEL_SERVICE)
                .setContentTitle("Mode Anti-Sadap aktif")
                .setContentText("Notifikasi via server Renlezo")
                .setSmallIcon(R.drawable.ic_renlezo_logo)
                .setOngoing(true)
                .build()
        )
        // With Main.immediate, connect runs straight away on the main thread until its first
        // suspension, which is the token read.
        if (connectJob == null) connectJob = scope.launch { connect() }
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance starts with a null connectJob and connects again.
        return START_STICKY
    }

    private suspend fun connect() {
        val sessionManager = SessionManager(applicationContext)
        // Only the first emitted value is read, so a later sign-in or sign-out does not reach a
        // service that is already running.
        val token = sessionManager.tokenFlow.first()
        // Signed out: nobody to notify.
        if (token.isNullOrBlank()) {
            stopSelf()
            return
        }
        // May be null; then the sender check below lets every message with a sender id through.
        val myUserId = sessionManager.userIdFlow.first()
        val ws = RenlezoWebSocket().also { socket = it }

        // Messages from the signed-in user are skipped; every other message posts a notification.
        scope.launch { ws.newMessage.collect { if (it.senderId != myUserId) showMessageNotification(it) } }
        // Each offer reposts the notification under the same fixed id, so only the latest caller
        // is shown.
        scope.launch { ws.callOffer.collect { showCallNotification(it) } }
        scope.launch {
            // Each candidate is stored as a JSON string shaped
            // {"event":"ice_candidate","payload":{sender_id, conversation_id, candidate}}. Nothing
            // in this service removes entries from the queue.
            ws.callCandidate.collect { signal ->
                earlyWebRtcSignals.add(Gson().toJson(mapOf("event" to "ice_candidate", "payload" to mapOf(
                    "sender_id" to signal.senderId,
                    "conversation_id" to signal.conversationId,
                    "candidate" to signal.candidate
                ))))
            }
        }
        scope.launch {
            // End and reject are handled the same way: either one clears the call notification and
            // sends the END_CALL broadcast to any screen that is listening.
            merge(ws.callEnd, ws.callReject).collect {
                notifManager.cancel(CALL_NOTIF_ID)
                LocalBroadcastManager.getInstance(this@RenlezoBackgroundService)
                    .sendBroadcast(Intent("com.renlezo.messenger.END_CALL"))
            }
        }
        // From here connect suspends for the life of the service, collecting connection state
        // until the scope is cancelled.
        ws.connect(token)
        // The socket is kept: a lost connection is opened again after a pause.
        ws.connectionState.collect { state ->
            if (state == ConnectionState.ERROR || state == ConnectionState.DISCONNECTED) {
                // The token read at start is reused for every retry. For example, DISCONNECTED
                // leads to a 5000 ms pause and then a fresh connect with that same token.
                delay(5000)
                ws.connect(token)
            }
        }
    }

    /** As RenlezoFCMService.showNotification: one notification per message, opening the chat. */
    private fun showMessageNotification(message: Message) {
        // An empty name makes the title fall back to "Pesan Baru" below.
        val senderName = message.senderName ?: ""
        // NEW_TASK is needed to start an activity from outside an activity; CLEAR_TASK replaces
        // whatever task the app had with the chat screen.
        val intent = Intent(this, ChatActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("conversation_id", message.conversationId)
            putExtra("contact_name", senderName)
            putExtra("contact_id", message.senderId ?: "")
        }
        // The message id, or the conversation id when the message id is blank, is hashed into both
        // the notification id and the PendingIntent request code. Different messages therefore get
        // separate notifications, and the same message posted twice replaces itself.
        val id = message.id.ifBlank { message.conversationId }.hashCode()
        // Blank or null content shows a generic line, for example for media messages.
        val body = message.content?.takeIf { it.isNotBlank() } ?: "Anda mendapat pesan baru"
        // The channel must exist before posting; on Android 8 and later a notification sent to a
        // missing channel is not shown.
        RenlezoFCMService.createNotificationChannel(this)
        val notif = NotificationCompat.Builder(this, RenlezoFCMService.CHANNEL_ID)
            .setContentTitle(senderName.ifBlank { "Pesan Baru" })
            .setContentText(body)
            .setSmallIcon(R.drawable.ic_renlezo_logo)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(PendingIntent.getActivity(this, id, intent, PI_FLAGS))
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .build()
        notifManager.notify(id, notif)
    }

    /** As RenlezoFCMService.handleIncomingCallDoze: a full-screen call notification with decline. */
    private fun showCallNotification(offer: WSCallOffer) {
        // An empty conversation id is passed on rather than null.
        val convId = offer.conversationId ?: ""
        val callIntent = Intent(this, CallActivity::class.java).apply {
            // With CLEAR_TOP and SINGLE_TOP, a CallActivity already on top receives the new intent
            // instead of a second instance being created.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("target_user_id", offer.senderId)
            putExtra("target_user_name", offer.senderName)
            putExtra("conversation_id", convId)
            putExtra("is_video", offer.isVideo)
            putExtra("is_incoming", true)
            // The offer may be an object with an "sdp" field or a plain string. For example,
            // {type:"offer", sdp:"v=0…"} yields "v=0…", a string is used as it is, and anything
            // else yields "".
            putExtra("sdp_offer", (offer.offer as? Map<*, *>)?.get("sdp") as? String ?: offer.offer as? String ?: "")
            if (!offer.activeParticipants.isNullOrEmpty()) {
                putStringArrayListExtra("active_participants", ArrayList(offer.activeParticipants))
            }
        }
        // Request code CALL_NOTIF_ID for the answer activity and CALL_NOTIF_ID + 1 for the decline
        // broadcast keep the two PendingIntents distinct.
        val callPi = PendingIntent.getActivity(this, CALL_NOTIF_ID, callIntent, PI_FLAGS)
        val declineIntent = Intent(this, CallNotificationReceiver::class.java).apply {
            action = CallNotificationReceiver.ACTION_DECLINE
            putExtra("target_user_id", offer.senderId)
            putExtra("conversation_id", convId)
        }
        val declinePi = PendingIntent.getBroadcast(this, CALL_NOTIF_ID + 1, declineIntent, PI_FLAGS)
        RenlezoFCMService.createCallNotificationChannel(this)
        val callType = if (offer.isVideo) "Video Call" else "Voice Call"
        // The full-screen intent can open the call screen over the lock screen. The body tap and
        // the "Jawab" action both use the same CallActivity intent.
        val notif = NotificationCompat.Builder(this, RenlezoFCMService.CHANNEL_CALLS)
            .setContentTitle("📞 Panggilan Masuk ($callType)")
            .setContentText("Panggilan dari ${offer.senderName}")
            .setSmallIcon(R.drawable.ic_renlezo_logo)
            .setAutoCancel(true)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setFullScreenIntent(callPi, true)
            .setContentIntent(callPi)
            .addAction(0, "Tolak", declinePi)
            .addAction(0, "Jawab", callPi)
            .build()
        // The fixed id lets end, reject or the receiver cancel this notification without knowing
        // which offer posted it.
        notifManager.notify(CALL_NOTIF_ID, notif)
    }

    override fun onDestroy() {
        // The scope is cancelled before the disconnect, so the DISCONNECTED state that follows has
        // no collector and cannot start a reconnect.
        scope.cancel()
        socket?.disconnect()
        super.onDestroy()
    }
}
