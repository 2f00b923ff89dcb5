/*
 * Runs real call screens for two or three signed-in users against the test server and checks
 * ringing, answering, declining, inviting mid-call and the call history written afterwards. The
 * ringing helper plays a callee's phone: a plain socket collects the offer and, like the
 * background service, buffers each early ICE candidate as event/payload JSON in the shared
 * earlyWebRtcSignals list, and the callee's screen is then built from the offer's fields. Every
 * screen and socket opened is recorded, and teardown closes them in reverse lifecycle order and
 * cancels the collector scope. Because callScreen stores the session of the user it opens, the
 * last screen opened decides which user the app currently acts as.
 */
package com.renlezo.messenger.ui.call

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.local.entity.CallHistoryEntity
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.data.model.WSCallOffer
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.data.websocket.ConnectionState
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.service.RenlezoBackgroundService
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.TestUser
import com.renlezo.messenger.testing.waitFor
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CallActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failing collector from cancelling the others; the whole scope is
     * cancelled in tearDown.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val controllers = mutableListOf<ActivityController<CallActivity>>()
    private val sockets = mutableListOf<RenlezoWebSocket>()

    @After
    fun tearDown() {
        // Each screen is driven through pause, stop and destroy so its call and media are released
        // before the next test.
        controllers.forEach { it.pause().stop().destroy() }
        sockets.forEach { it.disconnect() }
        scope.cancel()
    }

    /**
     * Collectors append on IO threads while the test thread reads, hence the synchronized list.
     */
    private fun <T> collected(flow: Flow<T>): MutableList<T> =
        Collections.synchronizedList(mutableListOf<T>()).also { list -> scope.launch { flow.collect { list.add(it) } } }

    /** A socket of [user] outside the call screen: what the push pre-warms on a phone. */
    private fun phoneSocket(user: TestUser) = RenlezoWebSocket().also { socket ->
        socket.connect(user.token)
        sockets.add(socket)
        // Waits until the socket is connected, so events sent afterwards are not missed.
        waitFor(what = "socket of ${user.fullName}") { socket.connectionState.value == ConnectionState.CONNECTED }
    }

    private fun callScreen(user: TestUser, extras: Intent.() -> Unit): CallActivity {
        TestServer.storeSession(app, user)
        val controller = Robolectric.buildActivity(CallActivity::class.java, Intent(app, CallActivity::class.java).apply(extras)).setup()
        controllers.add(controller)
        // The screen reads the session asynchronously, so it counts as signed in only once its
        // user id matches.
        waitFor(what = "call screen of ${user.fullName} signed in") { controller.get().myUserId == user.id }
        return controller.get()
    }

    private fun conversation(a: TestUser, b: TestUser): String = runBlocking {
        RetrofitClient.create { a.token }.startConversation(StartConversationRequest(b.id)).body()!!.data!!.getValue("conversation_id")
    }

    /** The caller dials from the chat; the callee's screen opens from the offer as the push opens it, early candidates buffered. */
    private fun ringing(a: TestUser, b: TestUser, isVideo: Boolean, conversationId: String): Pair<CallActivity, CallActivity> {
        // Clears candidates left by an earlier test, which would otherwise satisfy the wait below
        // at once.
        RenlezoBackgroundService.earlyWebRtcSignals.clear()
        val bPhone = phoneSocket(b)
        val offers = collected(bPhone.callOffer)
        scope.launch {
            bPhone.callCandidate.collect {
                val payload = mapOf("sender_id" to it.senderId, "conversation_id" to it.conversationId, "candidate" to it.candidate)
                // Stores the same event/payload JSON shape the background service buffers, so the
                // callee's screen gets the candidates that arrived before it opened.
                RenlezoBackgroundService.earlyWebRtcSignals.add(Gson().toJson(mapOf("event" to "ice_candidate", "payload" to payload)))
            }
        }
        val caller = callScreen(a) {
            putExtra("target_user_id", b.id)
            putExtra("target_user_name", b.fullName)
            putExtra("conversation_id", conversationId)
            putExtra("is_video", isVideo)
            putExtra("is_incoming", false)
        }
        // Waits for both the offer and at least one candidate, so the callee starts with
        // candidates already buffered.
        waitFor(what = "offer and candidates at the callee") { offers.isNotEmpty() && RenlezoBackgroundService.earlyWebRtcSignals.isNotEmpty() }
        val offer: WSCallOffer = offers.single()
        assertEquals(a.id, offer.senderId)
        assertEquals(listOf(isVideo, conversationId), listOf(offer.isVideo, offer.conversationId))
        val callee = callScreen(b) {
            putExtra("target_user_id", offer.senderId)
            putExtra("target_user_name", a.fullName)
            putExtra("conversation_id", offer.conversationId)
            putExtra("is_video", offer.isVideo)
            putExtra("is_incoming", true)
            // Only the SDP string of the offer map is passed on, as the push intent does.
            putExtra("sdp_offer", (offer.offer as Map<*, *>)["sdp"] as String)
        }
        assertEquals(View.VISIBLE, callee.binding.btnAcceptCall.visibility)
        return caller to callee
    }

    private fun connected(a: TestUser, b: TestUser, isVideo: Boolean, conversationId: String): Pair<CallActivity, CallActivity> {
        val (caller, callee) = ringing(a, b, isVideo, conversationId)
        callee.binding.btnAcceptCall.performClick()
        waitFor(what = "both sides connected, timers running") {
            // Connected screens replace the status with a two-digit timer such as "00:01".
            listOf(caller, callee).all { it.binding.txtCallStatus.text.matches(Regex("\\d\\d:\\d\\d")) }
        }
        return caller to callee
    }

    private fun history(): List<CallHistoryEntity> =
        runBlocking { AppDatabase.getDatabase(app).callHistoryDao().getAllCallHistory().first() }

    @Test
    fun videoCallConnectsBothSidesAndHangingUpClosesTheOtherAndSavesBothCalls() {
        val a = TestServer.signIn("6281000010001", "Ani Caller")
        val b = TestServer.signIn("6281000010002", "Budi Callee")
        val chat = conversation(a, b)
        val (caller, callee) = connected(a, b, isVideo = true, conversationId = chat)

        // The answer and the callee's candidates reached the caller: each side shows the other's video.
        assertNotNull(caller.remoteVideoViews.getValue(b.id).remoteVideoRenderer.track)
        assertNotNull(callee.remoteVideoViews.getValue(a.id).remoteVideoRenderer.track)
        assertEquals(View.VISIBLE, caller.binding.layoutRemoteVideos.visibility)
        assertEquals(View.GONE, callee.binding.btnAcceptCall.visibility)
        // Mute dims its button until pressed again; the switch to the back camera un-mirrors the local view.
        caller.binding.btnMuteAudio.performClick()
        // Muting dims the button to 0.4 alpha, and a second press restores 1.
        assertEquals(0.4f, caller.binding.btnMuteAudio.alpha)
        caller.binding.btnMuteAudio.performClick()
        assertEquals(1f, caller.binding.btnMuteAudio.alpha)
        assertTrue(caller.binding.localVideoView.isMirrored)
        caller.binding.btnSwitchCamera.performClick()
        assertFalse(caller.binding.localVideoView.isMirrored)

        // At least a second of call time makes both saved durations at least 1, as checked below.
        waitFor(3000, "a second of call time") { caller.callSeconds >= 1 && callee.callSeconds >= 1 }
        caller.binding.btnEndCall.performClick()
        assertTrue(caller.isFinishing)
        // Only the caller presses end; the callee must close from the call end it receives.
        waitFor(what = "the call end closes the callee") { callee.isFinishing }

        // The caller's record has the callee as contact and the callee's record has the caller, so
        // two matches means both sides saved.
        waitFor(what = "both calls in the history") { history().count { it.contactId == a.id || it.contactId == b.id } == 2 }
        val calls = history()
        val outgoing = calls.single { it.contactId == b.id }
        val incoming = calls.single { it.contactId == a.id }
        assertEquals(listOf(false, true, false), listOf(outgoing.isIncoming, outgoing.isVideo, outgoing.isMissed))
        assertEquals(listOf(true, true, false), listOf(incoming.isIncoming, incoming.isVideo, incoming.isMissed))
        assertEquals(b.fullName, outgoing.contactName)
        assertTrue(outgoing.durationSeconds >= 1 && incoming.durationSeconds >= 1)
        // Each side also wrote the call into the chat.
        val chatLines = runBlocking { AppDatabase.getDatabase(app).messageDao().getMessagesForConversation(chat).first() }
        // Both sides write a video-call line into the shared conversation, so exactly two are
        // expected.
        assertEquals(2, chatLines.count { it.content!!.startsWith("Panggilan video (") })
    }

    @Test
    fun decliningAnIncomingCallSendsTheRejectAndSavesAMissedCall() {
        val a = TestServer.signIn("6281000010003", "Ani Declined")
        val b = TestServer.signIn("6281000010004", "Budi Declines")
        val aPhone = phoneSocket(a)
        val rejects = collected(aPhone.callReject)
        val callee = callScreen(b) {
            putExtra("target_user_id", a.id)
            putExtra("target_user_name", a.fullName)
            putExtra("conversation_id", "")
            putExtra("is_video", false)
            putExtra("is_incoming", true)
        }
        // Runs the screen's pending setup before the end button is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        callee.binding.btnEndCall.performClick()

        // Ending an incoming call that was never answered sends a reject, received by the caller's
        // socket with the callee as sender.
        waitFor(what = "the reject at the caller") { rejects.isNotEmpty() }
        assertEquals(b.id, rejects.single().senderId)
        assertTrue(callee.isFinishing)
        waitFor(what = "the missed call in the history") { history().any { it.contactId == a.id } }
        val missed = history().single { it.contactId == a.id }
        // A declined incoming call is saved as missed, with 0 seconds.
        assertEquals(listOf(true, false, true, 0), listOf(missed.isIncoming, missed.isVideo, missed.isMissed, missed.durationSeconds))
    }

    @Test
    fun aUserInvitedMidCallAndAnsweringFromTheNotificationConnectsToEveryParticipant() {
        // The invited user has the smallest id, so the other participant (a larger id) offers to them too.
        val (invited, guest, host) = (5..7).map { TestServer.signIn("628100001000$it", "Peserta $it", "undang1000$it") }.sortedBy { it.id }
        TestServer.storeSession(app, invited)
        // The background service runs as the invited user, so it is the part that rings when the
        // invite arrives.
        val service = Robolectric.buildService(RenlezoBackgroundService::class.java).create().startCommand(0, 1)
        waitFor(what = "the invited phone's service") { TestServer.server.log.any { it.startsWith("[ws] ${invited.username} connected") } }
        val (caller, callee) = connected(host, guest, isVideo = true, conversationId = conversation(host, guest))

        // callScreen last stored the guest's session, so the host's is stored again before
        // inviting.
        TestServer.storeSession(app, host)
        caller.binding.btnInvite.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etSearchContactCall).setText(invited.username)
        val rows = dialog.findViewById<RecyclerView>(R.id.rvContactsCallPicker)
        // The contact search may be slow, hence the longer timeout; it must find exactly one row.
        waitFor(15000, "the search result") { rows.childCount == 1 }
        rows.getChildAt(0).findViewById<View>(R.id.btnInviteContactToCall).performClick()
        // Pressing invite closes the picker dialog.
        assertTrue(!dialog.isShowing)

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor(what = "the ringing notification") { notifications.getNotification(5000) != null }
        val ringing = shadowOf(notifications.getNotification(5000).fullScreenIntent).savedIntent
        // The invited screen is built from the extras of the ringing notification's full-screen
        // intent, as tapping it would open it.
        val third = callScreen(invited) { putExtras(ringing) }
        third.binding.btnAcceptCall.performClick()

        val screens = mapOf(host.id to caller, guest.id to callee, invited.id to third)
        // Each screen must have hidden the placeholder for each other participant, meaning every
        // pair exchanged video.
        waitFor(what = "every pair with the other's video") {
            screens.all { (me, screen) ->
                screens.keys.filter { it != me }.all { screen.remoteVideoViews[it]?.layoutVideoPlaceholder?.visibility == View.GONE }
            }
        }
        service.destroy()
    }
}
