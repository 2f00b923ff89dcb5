/*
 * Drives the app's notification-mode settings end to end against the test server, checking that
 * picking standalone mode is stored both on the server and in the local session and that it starts
 * the background service. The first test then uses a second user's socket to send a message, a
 * call offer, an ICE candidate and a call end, and checks the notifications and buffered signals
 * the service produces. The other two tests save the mode from the settings screen after a theme
 * change, and from the settings tab, including a save whose tab view is destroyed before the
 * server answers. Each test signs users in through TestServer and stores one session before
 * building any screen, because the screens read that session.
 */
package com.renlezo.messenger.service

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.data.websocket.ConnectionState
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.TestUser
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.call.CallActivity
import com.renlezo.messenger.ui.chat.ChatActivity
import com.renlezo.messenger.ui.main.fragments.SettingsTabFragment
import com.renlezo.messenger.ui.settings.SettingsActivity
import com.renlezo.messenger.utils.SettingsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StandaloneModeTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the notification manager's shadow again and sees
     * notifications posted since the last read.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Reads the "mode" key of the settings the server holds for this user, using the user's own
     * token; the double-bang throws if the response has no body.
     */
    private fun serverMode(user: TestUser) =
        runBlocking { (RetrofitClient.create { user.token }.getNotificationSettings().body()!!.data as Map<*, *>)["mode"] }

    /**
     * Takes only the current value of the stored mode flow, which is the mode this device last
     * saved.
     */
    private fun localMode() = runBlocking { SessionManager(app).notificationModeFlow.first() }

    @Test
    fun standaloneModeIsSavedAndItsServiceNotifiesMessagesAndCalls() {
        val gita = TestServer.signIn("+6281212000005", "Gita Mandiri")
        val hadi = TestServer.signIn("+6281212000006", "Hadi Pengirim")
        // Only the recipient's session is stored, so the settings screen and the service act as
        // that user, while the sender acts only through HTTP and its own socket.
        TestServer.storeSession(app, gita)

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Waits for the server's current mode to be shown, so the standalone choice made next is
        // not replaced by that load arriving later.
        waitFor(what = "the server's mode") { settings.findViewById<android.widget.RadioButton>(R.id.rbFCM).isChecked }
        settings.findViewById<View>(R.id.cardStandalone).performClick()
        settings.findViewById<View>(R.id.btnSimpan).performClick()
        // The screen finishing is the sign that the save went through, so both stores can be
        // checked right after.
        waitFor(what = "the saved mode") { settings.isFinishing }
        assertEquals("standalone", serverMode(gita))
        assertEquals("standalone", localMode())
        // Taking the next started service consumes it; the save itself must have started the
        // background service.
        val started = shadowOf(app).nextStartedService
        assertEquals(RenlezoBackgroundService::class.java.name, started.component?.className)

        // Builds the service from the very intent the settings screen sent, with start flags 0 and
        // start id 1.
        val service = Robolectric.buildService(RenlezoBackgroundService::class.java, started).create().startCommand(0, 1)
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        // The server logs a connect line per user name, so this proves the service opened a socket
        // as the recipient.
        waitFor(what = "the service's socket") { TestServer.server.log.any { it.startsWith("[ws] ${gita.username} connected") } }

        val conversationId = runBlocking {
            RetrofitClient.create { hadi.token }.startConversation(StartConversationRequest(gita.id)).body()!!.data!!["conversation_id"]!!
        }
        // The sender's socket is separate from the service, which plays the recipient's device.
        val hadiSocket = RenlezoWebSocket().apply { connect(hadi.token) }
        waitFor(what = "Hadi's socket") { hadiSocket.connectionState.value == ConnectionState.CONNECTED }
        hadiSocket.sendMessage(conversationId = conversationId, content = "Halo Gita", messageType = "text",
            replyToId = null, isForwarded = false, fileUrl = null)
        waitFor(what = "the message notification") { notifications.allNotifications.any { it.channelId == RenlezoFCMService.CHANNEL_ID } }
        // Exactly one notification on that channel must exist, so a duplicate delivery of the same
        // message fails here.
        val message = notifications.allNotifications.single { it.channelId == RenlezoFCMService.CHANNEL_ID }
        assertEquals(listOf("Hadi Pengirim", "Halo Gita"),
            listOf(message.extras.getString("android.title"), message.extras.getCharSequence("android.text").toString()))
        // Tapping the message must open the chat of this conversation with the sender as the
        // contact.
        val openChat = shadowOf(message.contentIntent).savedIntent
        assertEquals(listOf(ChatActivity::class.java.name, conversationId, hadi.id),
            listOf(openChat.component?.className, openChat.getStringExtra("conversation_id"), openChat.getStringExtra("contact_id")))

        // An incoming call rings with CallActivity's extras, keeps early ICE candidates and stops on call_end.
        hadiSocket.sendCallOffer(gita.id, conversationId, mapOf("type" to "offer", "sdp" to "v=0 hadi"), true, emptyList())
        // The call notification is looked up by id 5000 both here and when it is cleared.
        waitFor(what = "the call notification") { notifications.getNotification(5000) != null }
        val call = shadowOf(notifications.getNotification(5000).fullScreenIntent).savedIntent
        assertEquals(listOf(CallActivity::class.java.name, hadi.id, conversationId, "v=0 hadi", true, true),
            listOf(call.component?.className, call.getStringExtra("target_user_id"), call.getStringExtra("conversation_id"),
                call.getStringExtra("sdp_offer"), call.getBooleanExtra("is_video", false), call.getBooleanExtra("is_incoming", false)))
        hadiSocket.sendIceCandidate(gita.id, conversationId, mapOf("sdpMid" to "0", "sdpMLineIndex" to 0, "candidate" to "candidate:1"))
        // The candidate arrives before anyone answers, so the service keeps its raw text in the
        // shared list that a call screen can later read.
        waitFor(what = "the kept candidate") { RenlezoBackgroundService.earlyWebRtcSignals.any { "candidate:1" in it } }
        hadiSocket.sendCallEnd(gita.id, conversationId, "cancelled")
        waitFor(what = "the call notification to go") { notifications.getNotification(5000) == null }
        // The list is static and shared with other test classes, so leftovers would satisfy their
        // waits too early.
        RenlezoBackgroundService.earlyWebRtcSignals.clear()

        service.destroy()
        hadiSocket.disconnect()
        // Destroying the service must close its socket, which the server logs as a disconnect line
        // for the recipient.
        waitFor(what = "the service's socket to close") { TestServer.server.log.any { it == "[ws] ${gita.username} disconnected" } }
    }

    @Test
    fun aThemeChangeRecreatesTheSettingsScreenWithoutLosingTheModeSave() {
        val user = TestServer.signIn("+6281212000008", "Joko Tema")
        TestServer.storeSession(app, user)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        waitFor(what = "the server's mode") { settings.findViewById<android.widget.RadioButton>(R.id.rbFCM).isChecked }
        // Picks whichever theme differs from the current one, so the change always recreates the
        // screen: a current "crimson" gives position 3, which is "forest"; any other gives
        // position 2, which is "crimson".
        val theme = if (SettingsManager.getInstance(app).theme == "crimson") 3 else 2
        settings.findViewById<android.widget.Spinner>(R.id.spinnerTheme).setSelection(theme)
        settings.findViewById<View>(R.id.cardStandalone).performClick()
        settings.findViewById<View>(R.id.btnSimpan).performClick()
        // Waits on the stored mode instead of the screen, since the recreation leaves this
        // activity reference as the old instance.
        waitFor(what = "the saved mode") { localMode() == "standalone" }
        assertEquals("standalone", serverMode(user))
        // Maps the spinner position back to a name: position 2 is index 0, "crimson", and position
        // 3 is index 1, "forest".
        assertEquals(listOf("crimson", "forest")[theme - 2], SettingsManager.getInstance(app).theme)
    }

    @Test
    fun settingsTabSavesThemeLocallyAndModeOnTheServer() {
        val user = TestServer.signIn("+6281212000007", "Indah Tab")
        TestServer.storeSession(app, user)
        // A bare activity hosts the tab, and commitNow makes the fragment's view exist before the
        // next line reads it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SettingsTabFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()

        view.findViewById<View>(R.id.themeForest).performClick()
        view.findViewById<View>(R.id.cardStandalone).performClick()
        view.findViewById<View>(R.id.btnSimpan).performClick()
        // The success toast is shown once both saves finish, so it is the point at which the
        // stores can be checked.
        waitFor(what = "the save") { ShadowToast.getTextOfLatestToast() == "✅ Pengaturan berhasil disimpan!" }
        assertEquals("forest", SettingsManager.getInstance(app).theme)
        assertEquals(listOf("standalone", "standalone"), listOf(serverMode(user), localMode()))
        // Saving standalone from the tab must also start the background service.
        assertEquals(RenlezoBackgroundService::class.java.name, shadowOf(app).nextStartedService.component?.className)

        // The tab is left (its view destroyed) before the server answers: the save still finishes, with no crash.
        val crashes = CopyOnWriteArrayList<Throwable>()
        // The default handler is swapped so a crash on any thread after the view is gone gets
        // recorded instead of lost; the finally block puts the old one back.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val again = SettingsTabFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, again).commitNow()
            again.requireView().findViewById<View>(R.id.cardFCM).performClick()
            again.requireView().findViewById<View>(R.id.btnSimpan).performClick()
            // Detaching destroys the fragment's view while the save request may still be running.
            activity.supportFragmentManager.beginTransaction().detach(again).commitNow()
            // A second toast means the save after leaving completed and reported its result.
            waitFor(what = "the save after leaving") { ShadowToast.shownToastCount() == 2 }
            assertEquals(listOf("fcm", "fcm"), listOf(serverMode(user), localMode()))
            // Leaves time for callbacks that run after the toast, so a late crash still reaches
            // the list before the check.
            Thread.sleep(300)
            assertEquals(listOf<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
