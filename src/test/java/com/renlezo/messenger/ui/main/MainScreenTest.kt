package com.renlezo.messenger.ui.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.SendFriendRequestPayload
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.data.websocket.ConnectionState
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.databinding.ItemContactBinding
import com.renlezo.messenger.databinding.ItemConversationBinding
import com.renlezo.messenger.databinding.ItemFriendRequestBinding
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.TestUser
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.call.CallActivity
import com.renlezo.messenger.ui.chat.ChatActivity
import com.renlezo.messenger.ui.main.fragments.ContactsFragment
import com.renlezo.messenger.ui.main.fragments.ContactsFragmentSwipeCallback
import com.renlezo.messenger.utils.SettingsManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric tests of the main screen: chat list, unread badges, tab order and contacts.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The settings instance can outlive a test, so a tab order set in one test would leak into the
     * next.
     */
    private val settings get() = SettingsManager.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun resetTabOrder() {
        // Tab indices are 0 chats, 1 calls, 2 contacts, 3 profile, 4 status; "2,0,1,3,4" shows
        // contacts, chats, calls, profile, status.
        settings.tabOrder = "0,1,2,3,4"
    }

    /**
     * The session is stored before the activity is built, so it loads as this user.
     */
    private fun mainAs(user: TestUser): MainActivity {
        TestServer.storeSession(RuntimeEnvironment.getApplication(), user)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.rv(id: Int) = findViewById<RecyclerView>(id)

    /**
     * Only for dialogs whose whole view is one EditText; the group dialog's layout is handled
     * inline.
     */
    private fun confirmDialog(text: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** [from] sends [texts] to [to] over the socket; returns the conversation once [to] has them unread. */
    private fun sendMessages(from: TestUser, to: TestUser, vararg texts: String): String {
        val conversationId = runBlocking {
            RetrofitClient.create { from.token }.startConversation(StartConversationRequest(to.id)).body()!!.data!!["conversation_id"]!!
        }
        val socket = RenlezoWebSocket().apply { connect(from.token) }
        waitFor(what = "the sender's socket") { socket.connectionState.value == ConnectionState.CONNECTED }
        texts.forEach { socket.sendMessage(conversationId, it, "text", null, false, null) }
        // single() requires the recipient to have exactly one conversation, so callers pass users
        // with no other chats.
        waitFor(what = "the stored messages") {
            runBlocking { RetrofitClient.create { to.token }.getConversations().body()!!.data!!.single().unreadCount == texts.size }
        }
        socket.disconnect()
        return conversationId
    }

    @Test
    fun chatsTabListsConversationsWithUnreadCountsAndOpensThem() {
        val ani = TestServer.signIn("+6281600000001", "Ani", "ani6")
        val budi = TestServer.signIn("+6281600000002", "Budi", "budi6")
        val conversationId = sendMessages(budi, ani, "Halo Ani")

        val activity = mainAs(ani)
        val bar = activity.findViewById<LinearLayout>(R.id.bottomNavContainer)
        assertEquals(listOf(R.id.tabChats, R.id.tabCalls, R.id.tabContacts, R.id.tabProfile, R.id.tabStatus),
            (0 until bar.childCount).map { bar.getChildAt(it).id })
        waitFor(what = "the conversation row") { activity.rv(R.id.rvConversations).childCount == 1 }
        val row = ItemConversationBinding.bind(activity.rv(R.id.rvConversations).getChildAt(0))
        // The unread count text is "1" for the one message sent.
        assertEquals(listOf("Budi", "Halo Ani", "1"), listOf(row.tvName, row.tvLastMessage, row.tvUnreadCount).map { it.text.toString() })
        val badge = activity.findViewById<TextView>(R.id.tvBadgeChats)
        assertEquals("1", badge.text.toString())

        row.root.performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(listOf(conversationId, "private", "Budi", budi.id, "user"),
            listOf("conversation_id", "conversation_type", "contact_name", "contact_id", "contact_role").map { chat.getStringExtra(it) })
        // Opening the chat hides the tab badge at once.
        assertEquals(View.GONE, badge.visibility)

        // Once the read is at the server, a later message counts again (the list polls every 5 s).
        waitFor(what = "the read at the server") { runBlocking { RetrofitClient.create { ani.token }.getConversations().body()!!.data!!.single().unreadCount == 0 } }
        sendMessages(budi, ani, "Lagi")
        // Each poll moves the looper 5 s, so the list's periodic refresh fires.
        waitFor(what = "the new message's badge") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); badge.visibility == View.VISIBLE && badge.text.toString() == "1" }

        // New chat by username: the search hit's id goes to startConversation as target_user_id.
        activity.findViewById<View>(R.id.fabNewChat).performClick()
        // Starting a chat with an existing partner returns the same conversation id, as the next
        // assertion shows.
        confirmDialog("budi6")
        waitFor(what = "the new chat") { shadowOf(activity).peekNextStartedActivity() != null }
        val newChat = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(conversationId, budi.id), listOf(newChat.getStringExtra("conversation_id"), newChat.getStringExtra("contact_id")))

        // New group: name and member usernames; the created group's chat opens.
        activity.findViewById<View>(R.id.fabNewGroup).performClick()
        val groupDialog = ShadowAlertDialog.getLatestAlertDialog()
        // The group dialog's view is a layout: the name field first, then the member usernames.
        val fields = shadowOf(groupDialog).view as LinearLayout
        (fields.getChildAt(0) as EditText).setText("Grup Ani")
        (fields.getChildAt(1) as EditText).setText("budi6")
        groupDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(what = "the group chat") { shadowOf(activity).peekNextStartedActivity() != null }
        val groupChat = shadowOf(activity).nextStartedActivity
        // A group chat opens with an empty contact_id.
        assertEquals(listOf(ChatActivity::class.java.name, "Grup Ani", ""),
            listOf(groupChat.component!!.className, groupChat.getStringExtra("contact_name"), groupChat.getStringExtra("contact_id")))
        val group = runBlocking { RetrofitClient.create { budi.token }.getConversations().body()!!.data!! }
            .single { it.id == groupChat.getStringExtra("conversation_id") }
        assertEquals(listOf("group", "Grup Ani"), listOf(group.type, group.name))
    }

    @Test
    fun chatsBadgeShowsAtStartWhenChatsIsNotTheFirstTab() {
        // Contacts becomes page 0, and the chats badge must still fill without the chats page
        // showing: 3 messages give "3".
        settings.tabOrder = "2,0,1,3,4"
        val fajar = TestServer.signIn("+6281600000007", "Fajar", "fajar6")
        sendMessages(TestServer.signIn("+6281600000008", "Gina", "gina6"), fajar, "Satu", "Dua", "Tiga")

        val activity = mainAs(fajar)
        val badge = activity.findViewById<TextView>(R.id.tvBadgeChats)
        waitFor(what = "the unread badge") { badge.visibility == View.VISIBLE }
        assertEquals(listOf(0, "3"), listOf(activity.findViewById<ViewPager2>(R.id.viewPagerMain).currentItem, badge.text.toString()))
    }

    @Test
    fun aRequestAcceptedAsTheUserLeavesIsStillConfirmed() {
        val fina = TestServer.signIn("+6281600000009", "Fina", "fina6")
        val gani = TestServer.signIn("+6281600000010", "Gani", "gani6")
        runBlocking { RetrofitClient.create { fina.token }.sendFriendRequest(SendFriendRequestPayload(username = "gani6")) }
        TestServer.storeSession(RuntimeEnvironment.getApplication(), gani)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val requestsTab = screen.get().findViewById<Button>(R.id.btnTabRequests)
        waitFor(what = "the request") { requestsTab.text.toString() == "Permintaan (1)" }
        requestsTab.performClick()
        // Lets the requests list bind after the tab switch, before its row is read.
        shadowOf(Looper.getMainLooper()).idle()
        ItemFriendRequestBinding.bind(screen.get().rv(R.id.rvRequests).getChildAt(0)).btnAccept.performClick()
        // The activity is destroyed right after the tap; the accept must still finish, toast and
        // reach the server.
        screen.pause().stop().destroy()
        waitFor(what = "the confirmation") { ShadowToast.getTextOfLatestToast() == "Permintaan pertemanan diterima!" }
        assertEquals(1, runBlocking { RetrofitClient.create { fina.token }.getContacts().body()!!.data!!.size })
    }

    @Test
    fun friendRequestAcceptedMakesBothContactsInTheSetTabOrder() {
        settings.tabOrder = "2,0,1,3,4"
        val citra = TestServer.signIn("+6281600000003", "Citra", "citra6")
        val dodi = TestServer.signIn("+6281600000004", "Dodi", "dodi6")

        var activity = mainAs(citra)
        val bar = activity.findViewById<LinearLayout>(R.id.bottomNavContainer)
        assertEquals(listOf(R.id.tabContacts, R.id.tabChats, R.id.tabCalls, R.id.tabProfile, R.id.tabStatus),
            (0 until bar.childCount).map { bar.getChildAt(it).id })
        // FragmentStateAdapter tags fragments "f" plus the item id. Page 0 is contacts under this
        // order.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("f0") is ContactsFragment && bar.getChildAt(0).isSelected)
        bar.getChildAt(1).performClick()
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPagerMain).currentItem)
        assertTrue(bar.getChildAt(1).isSelected && !bar.getChildAt(0).isSelected)
        bar.getChildAt(0).performClick()

        activity.findViewById<View>(R.id.fabAddFriend).performClick()
        // An unknown username is refused with the failure toast.
        confirmDialog("tidakada6")
        waitFor(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "Gagal mengirim permintaan" }
        activity.findViewById<View>(R.id.btnAddFriendToolbar).performClick()
        // A phone number is accepted in the same field as a username.
        confirmDialog("+6281600000004")
        waitFor(what = "the sent request") { ShadowToast.getTextOfLatestToast() == "Permintaan pertemanan terkirim!" }

        val eko = TestServer.signIn("+6281600000005", "Eko", "eko6")
        // Dodi now has two requests, from Citra and from Eko.
        runBlocking { RetrofitClient.create { eko.token }.sendFriendRequest(SendFriendRequestPayload(username = "dodi6")) }
        activity = mainAs(dodi)
        val requestsTab = activity.findViewById<Button>(R.id.btnTabRequests)
        waitFor(what = "the request badge") { requestsTab.text.toString() == "Permintaan (2)" }
        requestsTab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val requests = activity.rv(R.id.rvRequests)
        (0 until 2).map { ItemFriendRequestBinding.bind(requests.getChildAt(it)) }.single { it.tvFullName.text.toString() == "Eko" }.btnReject.performClick()
        waitFor(what = "the rejection") { requestsTab.text.toString() == "Permintaan (1)" }
        assertEquals("Permintaan ditolak", ShadowToast.getTextOfLatestToast())
        assertTrue(runBlocking { RetrofitClient.create { eko.token }.getContactRequests().body()!!.data!!.outgoing.isEmpty() })
        // The list rebinds after the rejection, so the one remaining row is read only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle()
        val request = ItemFriendRequestBinding.bind(requests.getChildAt(0))
        assertEquals("Citra", request.tvFullName.text.toString())
        request.btnAccept.performClick()
        val friendsTab = activity.findViewById<Button>(R.id.btnTabFriends)
        waitFor(what = "Citra as a contact") { friendsTab.text.toString() == "Teman (1)" }
        friendsTab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Citra", ItemContactBinding.bind(activity.rv(R.id.rvContacts).getChildAt(0)).tvFullName.text.toString())

        // Search waits 350 ms after typing; an empty query brings the whole list back.
        val search = activity.findViewById<EditText>(R.id.etSearch)
        search.setText("zzz")
        // 400 ms is past the 350 ms search delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutEmpty).visibility)
        search.setText("")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(1, activity.rv(R.id.rvContacts).adapter!!.itemCount)

        // Acceptance makes the contact on both sides, so Citra sees Dodi.
        activity = mainAs(citra)
        waitFor(what = "Dodi as a contact") { activity.rv(R.id.rvContacts).childCount == 1 }
        val contact = ItemContactBinding.bind(activity.rv(R.id.rvContacts).getChildAt(0))
        assertEquals("Dodi", contact.tvFullName.text.toString())
        contact.btnActionChat.performClick()
        waitFor(what = "the chat") { shadowOf(activity).peekNextStartedActivity() != null }
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(ChatActivity::class.java.name, dodi.id), listOf(chat.component!!.className, chat.getStringExtra("contact_id")))
        contact.btnActionCall.performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(CallActivity::class.java.name, dodi.id), listOf(call.component!!.className, call.getStringExtra("target_user_id")))

        // Swipe left, confirm: the contact is removed on the server and from the list.
        val fragment = activity.supportFragmentManager.findFragmentByTag("f0") as ContactsFragment
        // Calls the swipe callback directly instead of dragging; LEFT is the removing direction.
        ContactsFragmentSwipeCallback(fragment).onSwiped(activity.rv(R.id.rvContacts).findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(what = "the removal") { activity.findViewById<Button>(R.id.btnTabFriends).text.toString() == "Teman (0)" }
        assertTrue(runBlocking { RetrofitClient.create { dodi.token }.getContacts().body()!!.data!!.isEmpty() })
    }
}
