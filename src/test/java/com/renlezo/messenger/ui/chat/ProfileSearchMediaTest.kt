/*
 * Tests three screens that surround the chat. ChatSearchActivity and SharedMediaActivity read
 * messages written straight into the local Room database with store() and msg(), and the
 * UserProfileActivity test signs two users into TestServer and checks its actions against the
 * server. msg() gives every row sender "u1" and a timestamp whose last digit is the id's last
 * character, so rows ending in higher digits are later. confirm() presses the positive button of
 * the latest dialog after each action that asks. RecyclerViews are measured and laid out by hand
 * before their view holders are read.
 */
package com.renlezo.messenger.ui.chat

import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.local.entity.MessageEntity
import com.renlezo.messenger.data.model.GroupCreateRequest
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.call.CallActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileSearchMediaTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Inserts every row in one DAO call, blocking until the write completes.
     */
    private fun store(vararg messages: MessageEntity) = runBlocking { AppDatabase.getDatabase(app).messageDao().insertMessages(messages.toList()) }

    /**
     * For example, id "s2" gets "2024-05-01T10:00:02", one second after "s1".
     */
    private fun msg(id: String, conv: String, type: String, content: String?, fileUrl: String? = null) =
        MessageEntity(id, conv, "u1", type, content, fileUrl, "2024-05-01T10:00:0${id.last()}")

    /**
     * Assumes the latest dialog is an AlertDialog with a positive button.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun searchFindsOnlyThisConversationsMatchesAndRefusesAnEmptyQuery() {
        // s4 also contains "kabar" but belongs to "search-b", so it must never appear in results
        // for "search-a".
        store(msg("s1", "search-a", "text", "apa kabar?"), msg("s2", "search-a", "text", "Kabar baik"),
            msg("s3", "search-a", "text", "sampai jumpa"), msg("s4", "search-b", "text", "kabar dari b"))
        val activity = Robolectric.buildActivity(ChatSearchActivity::class.java,
            Intent(app, ChatSearchActivity::class.java).putExtra("conversation_id", "search-a").putExtra("contact_id", "u-a")).setup().get()
        val etSearch = activity.findViewById<TextView>(R.id.etSearch)
        val results = activity.findViewById<RecyclerView>(R.id.rvSearchResults)
        val search = activity.findViewById<android.view.View>(R.id.btnSearch)

        // A whitespace-only query is refused with a toast.
        etSearch.text = "  "
        search.performClick()
        assertEquals("Masukkan kata yang dicari", ShadowToast.getTextOfLatestToast())

        etSearch.text = "kabar"
        search.performClick()
        val adapter = results.adapter as ChatSearchActivity.SearchResultAdapter
        waitFor(what = "search results") { adapter.itemCount > 0 }
        // "kabar" matches "apa kabar?" and "Kabar baik" regardless of case. The expected order
        // puts s2 (10:00:02) before s1 (10:00:01).
        assertEquals(listOf("s2", "s1"), adapter.items.map { it.id })

        etSearch.text = "tidak ada"
        search.performClick()
        // A query with no match empties the adapter and shows tvEmpty.
        waitFor(what = "empty result") { adapter.itemCount == 0 }
        assertEquals(android.view.View.VISIBLE, activity.findViewById<TextView>(R.id.tvEmpty).visibility)

        // A result leads back to its conversation's chat.
        etSearch.text = "jumpa"
        search.performClick()
        waitFor(what = "one result") { adapter.itemCount == 1 }
        // Without a layout pass there are no holders, and findViewHolderForAdapterPosition would
        // return null.
        results.measure(0, 0); results.layout(0, 0, 480, 800)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, next.component!!.className)
        // The result opens ChatActivity with the conversation and contact ids that were passed to
        // the search screen.
        assertEquals(listOf("search-a", "u-a"), listOf(next.getStringExtra("conversation_id"), next.getStringExtra("contact_id")))
    }

    @Test
    fun profileActionsReachTheContactCommonGroupsAndServerBlockThenUnblockFlipsTheButton() {
        val me = TestServer.signIn("+628128000081", "Sari Profil")
        val other = TestServer.signIn("+628128000082", "Tono Profil")
        TestServer.storeSession(app, me)
        val api = RetrofitClient.create { me.token }
        // Reads the isBlocked flag from the other user's profile, as fetched by `me`.
        fun blockedOnServer() = runBlocking { api.getUserProfile(other.id).body()!!.isBlocked == true }
        // A group with both users, which becomes the one common group listed on the profile.
        val groupId = runBlocking { api.createGroup(GroupCreateRequest("Grup Profil", listOf(other.id))).body()!!.data!!["conversation_id"] }
        val chatId = runBlocking { api.startConversation(StartConversationRequest(other.id)).body()!!.data!!["conversation_id"]!! }
        // One cached image in the private chat, expected later as media count "1".
        store(msg("p1", chatId, "image", "", "uploads/p.jpg"))
        // Gives the other user an avatar before the profile opens.
        runBlocking { RetrofitClient.create { other.token }.uploadAvatar(MultipartBody.Part.createFormData("avatar", "a.png", ByteArray(9).toRequestBody())) }
        val activity = Robolectric.buildActivity(UserProfileActivity::class.java,
            Intent(app, UserProfileActivity::class.java).putExtra("target_user_id", other.id)).setup().get()
        val btnBlock = activity.findViewById<TextView>(R.id.btnBlock)
        // The name appearing marks the profile as loaded.
        waitFor(what = "profile") { activity.findViewById<TextView>(R.id.tvUserName).text == "Tono Profil" }
        assertEquals("Blokir Kontak", btnBlock.text)
        fun click(id: Int) = activity.findViewById<View>(id).performClick()

        // Copying puts the code on the clipboard; the label shows the same text prefixed with
        // "PIN: ".
        click(R.id.btnCopyRenlezoCode)
        val copied = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals("PIN: $copied", activity.findViewById<TextView>(R.id.tvUserRenlezoCode).text)
        // Tapping the avatar opens a zoom dialog; tapping its content view closes it.
        click(R.id.ivUserAvatar)
        val zoom = ShadowDialog.getLatestDialog()
        assertTrue(zoom.isShowing)
        zoom.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).performClick()
        assertFalse(zoom.isShowing)

        // The one-on-one chat is found on the server: its media count, and the calls and search it leads to.
        waitFor(what = "media count") { activity.findViewById<TextView>(R.id.tvMediaCount).text == "1" }
        for ((button, video) in listOf(R.id.btnVoiceCall to false, R.id.btnVideoCall to true)) {
            click(button)
            val call = shadowOf(activity).nextStartedActivity
            // The default passed to getBooleanExtra is !video, so a missing is_video extra fails
            // the check.
            assertEquals(listOf(CallActivity::class.java.name, other.id, "Tono Profil", chatId, video), listOf(call.component!!.className,
                call.getStringExtra("target_user_id"), call.getStringExtra("target_user_name"), call.getStringExtra("conversation_id"), call.getBooleanExtra("is_video", !video)))
        }
        click(R.id.btnSearch)
        val search = shadowOf(activity).nextStartedActivity
        // Search opens with the private chat's id, the contact's id and the contact's name.
        assertEquals(listOf(chatId, other.id, "Tono Profil"), listOf("conversation_id", "contact_id", "contact_name").map { search.getStringExtra(it) })

        val groups = activity.findViewById<RecyclerView>(R.id.rvCommonGroups)
        waitFor(what = "common groups") { groups.adapter?.itemCount == 1 }
        // Laying out the list gives it holders before the first one is tapped.
        groups.measure(0, 0); groups.layout(0, 0, 480, 800)
        groups.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(groupId, chat.getStringExtra("conversation_id"))
        // A common group opens its chat with conversation_type "group".
        assertEquals("group", chat.getStringExtra("conversation_type"))

        btnBlock.performClick()
        confirm()
        // The button text flips only after confirming, and the server then reports the user as
        // blocked.
        waitFor(what = "blocked button") { btnBlock.text == "Buka Blokir Kontak" }
        assertTrue(blockedOnServer())

        // Unblocking through the container works the same as tapping the button itself.
        activity.findViewById<android.view.View>(R.id.btnBlockContainer).performClick()
        confirm()
        waitFor(what = "unblocked button") { btnBlock.text == "Blokir Kontak" }
        assertFalse(blockedOnServer())

        activity.findViewById<android.view.View>(R.id.btnReport).performClick()
        confirm()
        waitFor(what = "report sent") { ShadowToast.getTextOfLatestToast() == "Laporan berhasil dikirim" }
        // The server log records the report with its fixed reason text.
        assertTrue(TestServer.server.log.any { it.contains("reported user ${other.id}: Spam/Abuse reported from App") })

        // With the server unreachable the profile cannot load, and the user is told.
        RetrofitClient.BASE_URL = "http://localhost:1/"
        try {
            Robolectric.buildActivity(UserProfileActivity::class.java,
                Intent(app, UserProfileActivity::class.java).putExtra("target_user_id", other.id)).setup()
            waitFor(what = "the load failure") { ShadowToast.getTextOfLatestToast() == "Gagal memuat profil" }
        } finally {
            RetrofitClient.BASE_URL = TestServer.server.baseUrl
        }
    }

    @Test
    fun sharedMediaSortsImagesLinksAndDocumentsIntoTabs() {
        // Only m1, m2 and m3 belong in the tabs: m4 has no link, and m5 is in another
        // conversation.
        store(msg("m1", "media-c", "image", "", "uploads/foto.jpg"), msg("m2", "media-c", "text", "lihat https://contoh.id/x ya"),
            msg("m3", "media-c", "document", "laporan.pdf", "uploads/laporan.pdf"), msg("m4", "media-c", "text", "halo"),
            msg("m5", "media-d", "image", "", "uploads/lain.jpg"))
        val activity = Robolectric.buildActivity(SharedMediaActivity::class.java,
            Intent(app, SharedMediaActivity::class.java).putExtra("conversation_id", "media-c")).setup().get()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
        // Each tab is itself a RecyclerView, the item at that position of ViewPager2's inner
        // RecyclerView. This waits until it is bound and has an adapter, then lays it out.
        fun page(position: Int): RecyclerView {
            pager.setCurrentItem(position, false)
            var rv: RecyclerView? = null
            waitFor(what = "tab $position") {
                rv = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView as RecyclerView?
                rv?.adapter != null
            }
            return rv!!.apply { measure(0, 0); layout(0, 0, 480, 800) }
        }
        // Reads every item as a TextView, which assumes the links and documents tabs use plain
        // text rows.
        fun texts(rv: RecyclerView) = (0 until rv.adapter!!.itemCount).map { (rv.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }

        val media = page(0)
        assertTrue(media.adapter is MediaAdapter)
        // One item: the image in "media-d" is left out.
        assertEquals(1, media.adapter!!.itemCount)
        val links = page(1)
        // Only the URL is shown, taken out of the surrounding message text.
        assertEquals(listOf("https://contoh.id/x"), texts(links))
        val docs = page(2)
        assertEquals(listOf("laporan.pdf"), texts(docs))

        // A document opens by its file URL, relative paths on the server.
        docs.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The relative path "uploads/laporan.pdf" is joined to the base URL.
        assertEquals(RetrofitClient.getBaseUrl() + "uploads/laporan.pdf", shadowOf(activity).nextStartedActivity.data.toString())
    }
}
