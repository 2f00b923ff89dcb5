/*
 * Turns Firebase push messages into calls or chat notifications by routing each one on its "event"
 * data field. A call_end or call_reject push clears both incoming-call notifications, cancels the
 * pre-warm job and sends a local END_CALL broadcast. A call_offer wakes the CPU, posts a
 * full-screen call notification and also starts CallActivity directly, while a background
 * WebSocket stores early ICE candidates in RenlezoBackgroundService.earlyWebRtcSignals. Any other
 * event becomes a chat notification that opens ChatActivity. onNewToken sends refreshed tokens to
 * the server, and the companion holds state shared by every instance in the process: the fallback
 * notification counter and the current pre-warm job.
 */
package com.renlezo.messenger.service

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.renlezo.messenger.data.network.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.receiver.CallNotificationReceiver
import com.renlezo.messenger.ui.call.CallActivity
import com.renlezo.messenger.ui.chat.ChatActivity

class RenlezoFCMService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "RenlezoFCM"
        const val CHANNEL_ID = "renlezo_messages_v2"
        const val CHANNEL_NAME = "Pesan Renlezo"
        /**
         * Fallback notification id and PendingIntent request code, used only when a push has
         * neither message_id nor conversation_id. It lives in the companion, so it keeps counting
         * across service instances and starts again from 0 only when the process restarts.
         */
        private var notificationId = 0

        // Konstanta panggilan masuk
        const val CHANNEL_CALLS = "renlezo_calls_fcm"
        const val CHANNEL_CALLS_NAME = "Panggilan Masuk Renlezo"
        /**
         * The id is fixed so a newer offer replaces the earlier call notification instead of
         * adding one, and so the end/reject path can cancel it. CALL_NOTIF_ID + 1 (5002) is the
         * decline broadcast's request code.
         */
        const val CALL_NOTIF_ID = 5001

        /** The pre-warm socket's job for the latest call offer; it ends with that call's ringing. */
        private var prewarm: Job? = null

        /**
         * Called before every call notification. On Android, re-creating an existing channel id
         * keeps the sound and importance it already has, so repeat calls are cheap and leave the
         * user's settings alone.
         */
        fun createCallNotificationChannel(context: Context) {
            val notifManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                CHANNEL_CALLS,
                CHANNEL_CALLS_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Notifikasi panggilan masuk WebRTC Renlezo"
                enableVibration(true)
                enableLights(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setBypassDnd(true)
                val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                setSound(
                    ringtoneUri,
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build()
                )
            }
            notifManager.createNotificationChannel(channel)
        }

        /**
         * Called before each chat notification, the same way the call channel is. This channel
         * uses the notification sound rather than the ringtone.
         */
        fun createNotificationChannel(context: Context) {
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            val channel = NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Notifikasi pesan masuk Renlezo"
                enableVibration(true)
                enableLights(true)
                setSound(soundUri, audioAttributes)
            }

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Control leaves after the first matching branch: the call end/reject and call offer branches
     * both return, so only other events reach showNotification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data
        // A push without an event field gets "" and therefore falls through to the chat
        // notification path.
        val event = data["event"] ?: ""

        // Data fields win over the notification payload, and the fixed text is used last. Example:
        // data has no title and the notification title is "Hi", so the title is "Hi".
        val title = data["title"] ?: remoteMessage.notification?.title ?: "Pesan Baru"
        val body = data["body"] ?: remoteMessage.notification?.body ?: "Anda mendapat pesan baru"
        val convId = data["conversation_id"] ?: ""
        val senderName = data["sender_name"] ?: ""
        val senderId = data["sender_id"] ?: ""
        val messageId = data["message_id"] ?: ""

        // --- PENANGANAN CALL CANCEL DARI FCM ---
        if (event == "call_end" || event == "call_reject") {
            Log.d(TAG, "🛑 FCM Call Cancellation diterima: $event")
            val notifManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notifManager.cancel(CALL_NOTIF_ID)
            // Both this and the standalone service's CALL_NOTIF_ID are cleared, so whichever incoming-call notification is
            // showing goes away.
            notifManager.cancel(RenlezoBackgroundService.CALL_NOTIF_ID)
            // Cancelling the job fires its invokeOnCompletion handler, which disconnects the
            // pre-warm socket.
            prewarm?.cancel()

            // A LocalBroadcastManager broadcast only reaches receivers registered inside this
            // process.
            val broadcastIntent = Intent("com.renlezo.messenger.END_CALL")
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
            return
        }

        // ── CALL OFFER: Full-Screen Intent + WebSocket Pre-warm ────────────
        if (event == "call_offer") {
            // String.toBoolean is true only for "true", ignoring case, so values such as "1" or
            // "yes" give a voice call.
            val isVideo = data["is_video"]?.toBoolean() ?: false
            val avatarUrl = data["avatar_url"] ?: ""
            val sdpOffer = data["sdp"] ?: ""
            // call_type only appears in the notification title and is not put into the
            // CallActivity intent.
            val callType = data["call_type"] ?: if (isVideo) "Video Call" else "Voice Call"
            val activeParticipants = data["active_participants"] ?: ""

            handleIncomingCallDoze(senderId, senderName, convId, isVideo, avatarUrl, sdpOffer, callType, activeParticipants)
            return
        }

        showNotification(title, body, convId, senderName, senderId, messageId)
    }

    /**
     * Tangani incoming call secara LANGSUNG dari FCM handler.
     *
     * Path 1 (Primary): CallActivity via startActivity langsung (tercepat)
     * Path 2 (Backup):  Full-Screen Notification via Notification Manager
     */
    private fun handleIncomingCallDoze(
        senderId: String, senderName: String, convId: String,
        isVideo: Boolean, avatarUrl: String, sdpOffer: String,
        callType: String, activeParticipants: String = ""
    ) {
        // The pre-warm starts first so the socket can connect while the notification is built. The
        // activity launch comes last, after the notification is posted, so the notification is
        // already in place if the direct launch fails.
        Log.d(TAG, "📞 FCM Incoming Call Offer diterima dari $senderName ($callType)")

        // 1. Early WebSocket Pre-warm untuk antisipasi ICE Candidate (berjalan di background)
        prewarmCallConnection(convId)

        // 2. Acquire WakeLock 45 detik untuk membangunkan CPU
        try {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            val wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "Renlezo:IncomingCallWakeLock"
            )
            // With a timeout, the lock is released by the system after 45 s. That matches the 45 s
            // ICE-collection window in prewarmCallConnection.
            wakeLock.acquire(45 * 1000L) // Kunci bangun 45 detik
        } catch (e: Exception) { Log.w(TAG, "Gagal acquire WakeLock: ${e.message}") }

        // 3. Siapkan Intent CallActivity dengan semua data lengkap
        val activeParticipantsList = ArrayList<String>()
        // active_participants must be a JSON array of strings, e.g. ["a","b"] gives [a, b]. If
        // parsing fails partway, the elements added before the failure stay in the list.
        if (activeParticipants.isNotBlank()) {
            try {
                val arr = JsonParser.parseString(activeParticipants).asJsonArray
                for (i in 0 until arr.size()) {
                    activeParticipantsList.add(arr[i].asString)
                }
            } catch (e: Exception) {}
        }

        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP with SINGLE_TOP hands
        // the intent to an existing CallActivity at the top instead of stacking a second one.
        val callActivityIntent = Intent(this, CallActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("target_user_id", senderId)
            putExtra("target_user_name", senderName)
            putExtra("target_avatar", avatarUrl)
            putExtra("conversation_id", convId)
            putExtra("is_video", isVideo)
            putExtra("is_incoming", true)
            putExtra("sdp_offer", sdpOffer)
            // The extra is only set when the list is non-empty, so CallActivity sees no
            // active_participants extra for one-to-one calls or unparseable input.
            if (activeParticipantsList.isNotEmpty()) {
                putStringArrayListExtra("active_participants", activeParticipantsList)
            }
        }

        // 4. Buat PendingIntent untuk Full-Screen Notification
        val fullScreenPi = PendingIntent.getActivity(
            this, CALL_NOTIF_ID, callActivityIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // 5. Buat Decline PendingIntent (langsung ke BroadcastReceiver)
        val declineIntent = Intent(this, CallNotificationReceiver::class.java).apply {
            action = CallNotificationReceiver.ACTION_DECLINE
            putExtra("target_user_id", senderId)
            putExtra("conversation_id", convId)
        }
        // FLAG_UPDATE_CURRENT makes each new offer overwrite the extras of the existing
        // PendingIntents with the same request code. The decline intent therefore always names the
        // latest caller and conversation.
        val declinePi = PendingIntent.getBroadcast(
            this, CALL_NOTIF_ID + 1, declineIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // 6. Buat notification channel panggilan (high importance, bypass DND)
        createCallNotificationChannel(this)

        // On Android 8 and later the channel's sound governs, and this builder sound only applies
        // on older releases.
        val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

        // Buat person untuk CallStyle notification
        val caller = Person.Builder()
            .setName(senderName)
            .setImportant(true)
            .build()

        // "Jawab" reuses fullScreenPi, so answering only opens CallActivity with is_incoming=true
        // and the SDP offer. The same intent serves as the full-screen intent, the tap action and
        // the answer button.
        val notifBuilder = NotificationCompat.Builder(this, CHANNEL_CALLS)
            .setContentTitle("📞 Panggilan Masuk ($callType)")
            .setContentText("Panggilan dari $senderName")
            .setSmallIcon(R.drawable.ic_renlezo_logo)
            .setAutoCancel(true)
            .setOngoing(true)
            .setSound(ringtoneUri)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setFullScreenIntent(fullScreenPi, true) // Layar menyala sendiri!
            .setContentIntent(fullScreenPi) // 🔥 Ketukan langsung buka CallActivity
            // androidx.core 1.6 has no CallStyle: the caller and the decline/answer buttons are set
            // as CallStyle.forIncomingCall sets them below API 31.
            .addPerson(caller)
            .addAction(0, "Tolak", declinePi)
            .addAction(0, "Jawab", fullScreenPi)

        val notif = notifBuilder.build()
        val notifManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Using the fixed CALL_NOTIF_ID means a second offer replaces the first call's
        // notification.
        notifManager.notify(CALL_NOTIF_ID, notif)

        // 7. PATH 1: Panggil CallActivity LANGSUNG dari FCM handler (tercepat)
        try {
            // If this launch throws, the full-screen notification posted above remains the way
            // into the call.
            startActivity(callActivityIntent)
        } catch (e: Exception) {
            Log.w(TAG, "Gagal startActivity langsung: ${e.message}")
        }
    }

    private fun prewarmCallConnection(conversationId: String) {
        try {
            // Any failure while scheduling the connectivity worker is ignored, so the socket
            // pre-warm still runs.
            CallConnectivityWorker.runOnce(applicationContext)
        } catch (e: Exception) {}

        // The socket is opened on a background coroutine so the FCM callback returns at once; ICE
        // candidates that arrive before CallActivity is up are kept in
        // RenlezoBackgroundService.earlyWebRtcSignals as JSON in the same event/payload shape as a
        // socket message. The socket is closed when the pre-warm ends: after the 45-second ringing
        // window of the wake lock, at the call's end or reject push, or when the next offer comes.
        prewarm?.cancel()
        // The scope is not tied to the service's lifecycle. Keeping the job in the companion is
        // what lets the next offer or a call_end/call_reject push cancel it.
        prewarm = CoroutineScope(Dispatchers.IO).launch {
            try {
                val sessionManager = SessionManager(applicationContext)
                // first() suspends until the session store emits its first token value.
                val token = sessionManager.tokenFlow.first()
                // Together the checks require at least one non-whitespace character. A null, empty
                // or blank token skips the socket entirely.
                if (!token.isNullOrEmpty() && !token.isBlank()) {
                    val socket = RenlezoWebSocket()
                    socket.connect(token)
                    // The outer job completes only after its child collector finishes, so the
                    // socket closes after the 45 s timeout, on cancellation or on an error.
                    coroutineContext[Job]?.invokeOnCompletion { socket.disconnect() }
                    
                    // withTimeoutOrNull ends the collection after 45 s without throwing.
                    // Candidates from any conversation are stored here, with no filtering.
                    launch {
                        // Simpan ICE candidate yang datang lebih awal untuk dipakai saat panggilan dimulai
                        withTimeoutOrNull(45 * 1000L) { socket.callCandidate.collect { signal ->
                            val signalJson = Gson().toJson(
                                mapOf(
                                    "event" to "ice_candidate",
                                    "payload" to mapOf(
                                        "sender_id" to signal.senderId,
                                        "conversation_id" to signal.conversationId,
                                        "candidate" to signal.candidate
                                    )
                                )
                            )
                            // The wrapper repeats the socket's event/payload shape, so the reader
                            // of earlyWebRtcSignals can parse these entries like live socket
                            // messages.
                            RenlezoBackgroundService.earlyWebRtcSignals.add(signalJson)
                        } }
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, "Prewarm WS error: ${e.message}")
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only the first 15 characters of the token are logged.
        Log.d(TAG, "New FCM Token: ${token.take(15)}...")

        // Kirim token ke server agar push notification bisa dikirim
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val sessionManager = SessionManager(applicationContext)
                val authToken = sessionManager.tokenFlow.first()
                // Without a stored session token nothing is sent, and this method doesn't retry
                // later.
                if (!authToken.isNullOrBlank()) {
                    val api = RetrofitClient.create { authToken }
                    // The same token is sent under both keys.
                    api.updateFCMToken(mapOf("token" to token, "fcm_token" to token))
                    Log.d(TAG, "✅ FCM Token synced to server: ${token.take(15)}...")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Gagal kirim FCM token ke server: ${e.message}")
            }
        }
    }

    private fun showNotification(title: String, body: String, convId: String, senderName: String, senderId: String, messageId: String = "") {
        // CLEAR_TASK replaces any existing task, so the chat opens as the only activity in a fresh
        // task.
        val intent = Intent(this, ChatActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("conversation_id", convId)
            putExtra("contact_name", senderName)
            putExtra("contact_id", senderId)
        }

        // Gunakan message_id atau conversation_id sebagai base untuk generate konsisten ID notifikasi;
        // increment hanya dipakai jika messageId/convId kosong
        val idToUse = if (messageId.isNotBlank()) messageId.hashCode()
                      else if (convId.isNotBlank()) convId.hashCode()
                      else notificationId++

        val pendingIntent = PendingIntent.getActivity(
            this, idToUse, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The channel is created on each message, which must happen before notify so CHANNEL_ID
        // exists on Android 8 and later.
        createNotificationChannel(this)

        // 🔔 Gunakan NotificationCompat agar kompatibel di semua API
        val notifBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.drawable.ic_renlezo_logo)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setVibrate(longArrayOf(0, 250, 100, 250))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))

        val notif = notifBuilder.build()
        val notifManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id comes from message_id's hashCode, else conversation_id's, else the counter. A
        // repeated message_id replaces its own notification, and pushes with no message_id share
        // one notification per conversation that the newest replaces. The PendingIntent's request
        // code is the same id, so its extras are updated too.
        notifManager.notify(idToUse, notif)
    }
}
