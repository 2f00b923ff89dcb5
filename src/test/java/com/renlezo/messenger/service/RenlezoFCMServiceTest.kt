/*
 * Calls RenlezoFCMService's callbacks directly under Robolectric. Results are checked through the
 * shadow NotificationManager, started activities, local broadcasts and TestServer's stored state.
 * Message pushes must post a notification that opens the chat. A call offer must start
 * CallActivity and post a call notification whose Tolak action reaches the caller as a
 * call_reject. A call end must broadcast END_CALL, remove the notification and close the callee's
 * socket. A new FCM token must reach the server only while a session is stored.
 */
package com.renlezo.messenger.service

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.WSCallEnd
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.call.CallActivity
import com.renlezo.messenger.ui.chat.ChatActivity
import com.renlezo.stub.online
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RenlezoFCMServiceTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Lazy, so the service is created at its first use in each test, after any session set up
     * before that point.
     */
    private val service by lazy { Robolectric.buildService(RenlezoFCMService::class.java).create().get() }

    /**
     * Each push carries only a data map.
     */
    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("renlezo@fcm.googleapis.com").setData(mapOf(*data)).build())

    @Test
    fun messagePushOpensItsChat() {
        push("event" to "new_message", "title" to "Ani", "body" to "halo", "conversation_id" to "conv-7",
            "sender_name" to "Ani", "sender_id" to "u-ani", "message_id" to "m-1")
        // The notification id is the hashCode of message_id.
        val n = notifications.getNotification("m-1".hashCode())
        assertEquals("halo", n.extras.getString(Notification.EXTRA_TEXT))
        val open = shadowOf(n.contentIntent).savedIntent
        assertEquals(ChatActivity::class.java.name, open.component!!.className)
        assertEquals("conv-7", open.getStringExtra("conversation_id"))
        assertEquals("u-ani", open.getStringExtra("contact_id"))

        // Without title/body or message id: fixed texts, notification keyed by the conversation.
        push("event" to "new_message", "conversation_id" to "conv-8")
        // With no message_id, the id falls back to the conversation id's hash.
        assertEquals("Pesan Baru", notifications.getNotification("conv-8".hashCode()).extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun callOfferRingsAndDeclineRejectsAtTheCaller() = runBlocking {
        val caller = TestServer.signIn("081300013001", "Ani")
        val callee = TestServer.signIn("081300013002", "Budi")
        // With the callee's session stored, the service acts as the callee, for example when it
        // sends the reject.
        TestServer.storeSession(app, callee)
        val callerWs = RenlezoWebSocket().apply { connect(caller.token) }
        val rejects = CopyOnWriteArrayList<WSCallEnd>()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { callerWs.callReject.collect { rejects.add(it) } }
        // The caller must be online so the server has someone to relay the reject to.
        waitFor(what = "caller socket at the server") { synchronized(TestServer.server.lock) { TestServer.server.online(caller.id) } }

        // "TRUE" in upper case still counts as true, and the JSON array string becomes a list
        // extra; both are checked below.
        push("event" to "call_offer", "sender_id" to caller.id, "sender_name" to "Ani", "conversation_id" to "conv-call",
            "is_video" to "TRUE", "sdp" to "v=0", "active_participants" to "[\"${caller.id}\"]")

        val ringing = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, ringing.component!!.className)
        assertEquals(caller.id, ringing.getStringExtra("target_user_id"))
        assertEquals("conv-call", ringing.getStringExtra("conversation_id"))
        assertTrue(ringing.getBooleanExtra("is_video", false) && ringing.getBooleanExtra("is_incoming", false))
        assertEquals("v=0", ringing.getStringExtra("sdp_offer"))
        assertEquals(arrayListOf(caller.id), ringing.getStringArrayListExtra("active_participants"))

        val notif = notifications.getNotification(RenlezoFCMService.CALL_NOTIF_ID)
        // Sends the PendingIntent of the action titled Tolak, as a tap would.
        notif.actions.first { it.title == "Tolak" }.actionIntent.send()
        waitFor(what = "call_reject at the caller") { rejects.isNotEmpty() }
        // The reject names the callee as its sender.
        assertEquals(callee.id, rejects[0].senderId)
        assertEquals("conv-call", rejects[0].conversationId)
        // The call notification is gone once the action has run.
        assertNull(notifications.getNotification(RenlezoFCMService.CALL_NOTIF_ID))
        scope.cancel()
        callerWs.disconnect()
    }

    @Test
    fun pushedCallEndStopsTheRinging() {
        val ended = CopyOnWriteArrayList<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { ended += intent }
        }, IntentFilter("com.renlezo.messenger.END_CALL"))
        val callee = TestServer.signIn("081300013004", "Citra")
        TestServer.storeSession(app, callee)
        // An offer without is_video or sdp still posts the call notification.
        push("event" to "call_offer", "sender_id" to "u-ani", "sender_name" to "Ani", "conversation_id" to "conv-end")
        assertNotNull(notifications.getNotification(RenlezoFCMService.CALL_NOTIF_ID))
        // The offer also opens a socket for the callee, which the server sees as online.
        waitFor(what = "the pre-warm socket") { synchronized(TestServer.server.lock) { TestServer.server.online(callee.id) } }

        push("event" to "call_end", "sender_id" to "u-ani", "conversation_id" to "conv-end")
        waitFor(what = "the END_CALL broadcast") { ended.isNotEmpty() }
        assertNull(notifications.getNotification(RenlezoFCMService.CALL_NOTIF_ID))
        // The socket is confirmed closed through the server log's disconnect line.
        waitFor(what = "the pre-warm socket to close") { TestServer.server.log.any { it == "[ws] ${callee.username} disconnected" } }
    }

    @Test
    fun newTokenIsUploadedOnlyWhenSignedIn() {
        val user = TestServer.signIn("081300013003")
        // Reads the FCM token the server holds for this user, under the server lock.
        val stored = { synchronized(TestServer.server.lock) { TestServer.server.users.getValue(user.id).fcmToken } }

        TestServer.storeSession(app, user)
        service.onNewToken("fcm-signed-in")
        waitFor(what = "token on the server") { stored() == "fcm-signed-in" }

        // Signed out: the server still knows the old session, but the app no longer uses it.
        runBlocking { SessionManager(app).clearSession() }
        service.onNewToken("fcm-after-logout")
        // A fixed wait, because a token that never arrives cannot be waited for.
        Thread.sleep(500)
        assertEquals("fcm-signed-in", stored())
    }
}
