/*
 * Robolectric tests that drive GroupProfileActivity against TestServer. Each test signs users in,
 * sets up friendships, groups and roles through API calls made as those users, then opens the
 * screen with the same extras the chat screen passes. It clicks buttons, answers the dialogs and
 * popups they show, and checks both the views and the server state read back through the API. The
 * session must be stored before the activity is built, and every interaction waits on visible text
 * because loading and requests finish asynchronously.
 */
package com.renlezo.messenger.ui.group

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.local.entity.MessageEntity
import com.renlezo.messenger.data.model.GroupCreateRequest
import com.renlezo.messenger.data.model.ManageMemberRequest
import com.renlezo.messenger.data.model.SendFriendRequestPayload
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ItemAddMemberContactBinding
import com.renlezo.messenger.databinding.ItemGroupMemberBinding
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.TestUser
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.chat.SharedMediaActivity
import com.renlezo.messenger.ui.main.MainActivity
import java.io.ByteArrayInputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class GroupProfileTest {
    /**
     * A getter, so every use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each request from this client carries the given user's token, so calls act as that user.
     * That is how the tests grant friendships, create groups and read back server state.
     */
    private fun api(user: TestUser) = RetrofitClient.create { user.token }

    /**
     * The owner creates the group and the listed members join it. The new group's id is read from
     * the "conversation_id" entry of the response data, and the chained !! makes a missing body or
     * entry fail the test at once.
     */
    private fun newGroup(owner: TestUser, vararg members: TestUser): String = runBlocking {
        api(owner).createGroup(GroupCreateRequest("Grup Uji", members.map { it.id })).body()!!.data!!["conversation_id"]!!
    }

    /** Opens the profile with the extras ChatActivity.openProfile puts, once its members have loaded. */
    private fun open(user: TestUser, groupId: String, members: Int): GroupProfileActivity {
        // Stored before the activity is built, so the screen started next runs as this user.
        TestServer.storeSession(app, user)
        val intent = Intent(app, GroupProfileActivity::class.java).putExtra("conversation_id", groupId)
            .putExtra("group_name", "Grup Uji").putExtra("group_avatar", "")
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its loading has started.
        val activity = Robolectric.buildActivity(GroupProfileActivity::class.java, intent).setup().get()
        // Returning only after the member count shows keeps every test from acting on a screen
        // whose members are still loading.
        waitForMembers(activity, members)
        return activity
    }

    /**
     * Matches the exact header text. For example, a count of 3 waits for "3 Anggota", so a stale
     * count from before a change keeps it waiting.
     */
    private fun waitForMembers(activity: GroupProfileActivity, count: Int) =
        waitFor(what = "$count members") { activity.text(R.id.tvGroupMembersCount) == "$count Anggota" }

    private fun GroupProfileActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Searches only the rows the RecyclerView has attached and matches names by prefix. A missing
     * member gives null, which the removal check relies on.
     */
    private fun GroupProfileActivity.memberRow(name: String): ItemGroupMemberBinding? {
        val rv = findViewById<RecyclerView>(R.id.rvMembers)
        return (0 until rv.childCount).map { ItemGroupMemberBinding.bind(rv.getChildAt(it)) }
            .find { it.tvMemberName.text.startsWith(name) }
    }

    /**
     * Depth-first search of the view tree for the first EditText. Returns null when the tree holds
     * none.
     */
    private fun View.editText(): EditText? =
        this as? EditText ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).editText() } }

    /** Presses the positive button of the dialog just shown, after typing [text] into its field. */
    private fun confirm(text: String? = null) {
        // Always acts on the most recently shown dialog, so it must be called right after the
        // click that opens it. A dialog that is not an AlertDialog throws here.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // With no text the field is left untouched. With text, a dialog that holds no EditText
        // fails on the !!.
        text?.let { dialog.window!!.decorView.editText()!!.setText(it) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Picks the item of the last popup menu whose title equals the given text. first throws when
     * no title matches, which fails the test.
     */
    private fun chooseFromPopup(title: String) {
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        // The popup's list adapter holds MenuItems. performItemClick needs the position of the
        // match, not the item itself.
        list.performItemClick(null, (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }, 0)
    }

    /**
     * Moves the main looper's clock 200 ms ahead, so work the search field posted with a delay
     * runs before the results are checked.
     */
    private fun passSearchDelay() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun adminEditsNameDescriptionAndAvatarRefusingAnEmptyNameAndAddsAContact() {
        val ani = TestServer.signIn("+6281900000001", "Ani", "ani9")
        val budi = TestServer.signIn("+6281900000002", "Budi", "budi9")
        val citra = TestServer.signIn("+6281900000003", "Citra", "citra9")
        // Ani and Budi become friends so that Budi is Ani's only contact. Citra is joined to the
        // group instead and is never a contact.
        runBlocking {
            api(ani).sendFriendRequest(SendFriendRequestPayload(targetUserId = budi.id))
            api(budi).acceptFriendRequest(ani.id)
        }
        val groupId = newGroup(ani, citra)
        // Two members: Ani as creator and Citra.
        val activity = open(ani, groupId, 2)

        activity.findViewById<View>(R.id.btnEditGroupName).performClick()
        // A name of only spaces is confirmed first. The single toast counted below shows it never
        // reached the server.
        confirm("   ")
        activity.findViewById<View>(R.id.btnEditGroupName).performClick()
        confirm("Grup Baru")
        waitFor(what = "the new name") { activity.text(R.id.tvGroupName) == "Grup Baru" }
        // Only the second name was sent: the server refuses an empty one, which would show a failure toast.
        assertEquals(1, ShadowToast.shownToastCount())
        // A rename also updates the action bar title, not only the name field.
        assertEquals("Grup Baru", activity.supportActionBar!!.title)
        activity.findViewById<View>(R.id.btnEditGroupDesc).performClick()
        confirm("Belajar bersama")
        waitFor(what = "the description") { activity.text(R.id.tvGroupDesc) == "Belajar bersama" }
        // The avatar comes through the picker's result and is uploaded.
        val photo = Uri.parse("content://test.files/grup.png")
        // Registers 64 bytes under the URI, so the screen can open the picked photo through the
        // content resolver.
        shadowOf(app.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(64)))
        activity.findViewById<View>(R.id.btnEditAvatar).performClick()
        // Answers the picker request started by the click with RESULT_OK and the photo URI, as a
        // real picker would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(photo))
        waitFor(what = "the avatar upload") { ShadowToast.getTextOfLatestToast() == "Foto grup berhasil diperbarui!" }
        val details = runBlocking { api(ani).getGroupDetails(groupId).body()!!.data!! }
        // The server keeps all three edits, and the avatar path it stores starts with "uploads/".
        assertEquals(listOf("Grup Baru", "Belajar bersama", true), listOf(details.name, details.description, details.avatarUrl!!.startsWith("uploads/")))

        // The dialog opens on the contacts (empty query); adding one closes it and reloads the members.
        activity.findViewById<View>(R.id.btnAddMember).performClick()
        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val contacts = dialog.findViewById<RecyclerView>(R.id.rvContacts)!!
        // The first load also goes through the search delay, even though the query is empty.
        passSearchDelay()
        // Exactly one row, because Budi is Ani's only friend.
        waitFor(what = "the contact list") { contacts.childCount == 1 }
        val contact = ItemAddMemberContactBinding.bind(contacts.getChildAt(0))
        assertEquals("Budi", contact.tvContactName.text.toString())
        contact.btnAddContactToGroup.performClick()
        waitForMembers(activity, 3)
        assertFalse(dialog.isShowing)
        // A newly added member shows no role badge, and the server records the role as "member".
        assertEquals(View.GONE, activity.memberRow("Budi")!!.tvMemberRoleBadge.visibility)
        assertEquals("member", runBlocking { api(ani).getConversationMembers(groupId).body()!!.data!!.single { it.id == budi.id }.role })

        // A typed query searches all users; members are marked and cannot be added again.
        activity.findViewById<View>(R.id.btnAddMember).performClick()
        val again = ShadowDialog.getLatestDialog() as BottomSheetDialog
        // The surrounding spaces test that the padded query still finds the user.
        again.findViewById<EditText>(R.id.etSearchContact)!!.setText(" citra9 ")
        passSearchDelay()
        val results = again.findViewById<RecyclerView>(R.id.rvContacts)!!
        waitFor(what = "the search result") { results.childCount == 1 && ItemAddMemberContactBinding.bind(results.getChildAt(0)).tvContactName.text == "Citra" }
        val hit = ItemAddMemberContactBinding.bind(results.getChildAt(0))
        // For an existing member, the "already joined" badge shows and the add button is hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(hit.tvAlreadyJoinedBadge.visibility, hit.btnAddContactToGroup.visibility))
    }

    @Test
    fun superadminPromotesThenRemovesAMemberAndDeletesTheGroup() {
        val dewi = TestServer.signIn("+6281900000004", "Dewi", "dewi9")
        val eko = TestServer.signIn("+6281900000005", "Eko", "eko9")
        val groupId = newGroup(dewi, eko)
        // Dewi created the group, so she opens the screen with the creator's role.
        val activity = open(dewi, groupId, 2)

        activity.memberRow("Eko")!!.btnMemberAction.performClick()
        chooseFromPopup("Jadikan Admin")
        // Both the promote and the remove actions ask for confirmation before any request is made.
        confirm()
        // ?. keeps polling while Eko's row is rebinding instead of failing on a missing row.
        waitFor(what = "Eko as admin") { activity.memberRow("Eko")?.tvMemberRoleBadge?.text == "Admin" }

        activity.memberRow("Eko")!!.btnMemberAction.performClick()
        chooseFromPopup("Keluarkan dari Grup")
        confirm()
        waitForMembers(activity, 1)
        assertNull(activity.memberRow("Eko"))
        // After the removal the server lists Dewi alone.
        assertEquals(listOf(dewi.id), runBlocking { api(dewi).getConversationMembers(groupId).body()!!.data!!.map { it.id } })

        activity.findViewById<View>(R.id.btnDeleteGroup).performClick()
        confirm()
        // peek leaves the intent in place. The wait ends once the next started activity is
        // MainActivity.
        waitFor(what = "the main screen") { shadowOf(activity).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertTrue(activity.isFinishing)
        assertTrue(runBlocking { api(dewi).getConversations().body()!!.data!!.none { it.id == groupId } })
    }

    @Test
    fun editActionsFollowTheRole() {
        val fajar = TestServer.signIn("+6281900000006", "Fajar", "fajar9")
        val gita = TestServer.signIn("+6281900000007", "Gita", "gita9")
        val hadi = TestServer.signIn("+6281900000008", "Hadi", "hadi9")
        val groupId = newGroup(fajar, gita, hadi)
        // The four controls for editing and adding. Together with the delete button they make the
        // five views checked below.
        val adminOnly = listOf(R.id.btnEditGroupName, R.id.btnEditGroupDesc, R.id.btnEditAvatar, R.id.btnAddMember)

        // A plain member: no edit buttons, no member actions, and the avatar tap opens no picker.
        var activity = open(gita, groupId, 3)
        // The lambda reads the var activity each time it runs, so after reassignment it checks the
        // newly opened screen.
        val visibility = { ids: List<Int> -> ids.map { activity.findViewById<View>(it).visibility } }
        assertEquals(List(5) { View.GONE }, visibility(adminOnly + R.id.btnDeleteGroup))
        // A plain member gets no action button on any row, including their own.
        assertTrue(listOf("Fajar", "Gita", "Hadi").all { activity.memberRow(it)!!.btnMemberAction.visibility == View.GONE })
        activity.findViewById<View>(R.id.ivGroupAvatar).performClick()
        // null shows the avatar tap started no activity for a result.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // An admin edits and manages plain members only; deleting stays with the superadmin.
        runBlocking { api(fajar).manageGroupMember(groupId, ManageMemberRequest("promote", gita.id)) }
        activity = open(gita, groupId, 3)
        assertEquals(List(4) { View.VISIBLE } + View.GONE, visibility(adminOnly + R.id.btnDeleteGroup))
        // As admin, Gita cannot act on the creator's row but can act on the plain member Hadi.
        assertEquals(listOf(View.GONE, View.VISIBLE),
            listOf("Fajar", "Hadi").map { activity.memberRow(it)!!.btnMemberAction.visibility })
    }

    @Test
    fun memberOpensMediaClearsTheChatAndLeavesToTheMainScreen() {
        val indra = TestServer.signIn("+6281900000009", "Indra", "indra9")
        val joko = TestServer.signIn("+6281900000010", "Joko", "joko9")
        val groupId = newGroup(indra, joko)
        // Puts an image message straight into the local database, so the media count has one item
        // without sending anything. The message is authored by Indra but seen from Joko's screen.
        runBlocking { AppDatabase.getDatabase(app).messageDao().insertMessage(MessageEntity("g1", groupId, indra.id, "image", "", "uploads/g.jpg", "2024-05-01T10:00:00")) }
        val activity = open(joko, groupId, 2)
        waitFor(what = "the media count") { activity.text(R.id.tvMediaCount) == "1" }
        activity.findViewById<View>(R.id.btnMedia).performClick()
        val media = shadowOf(activity).nextStartedActivity
        // The media screen receives the group's conversation id.
        assertEquals(listOf(SharedMediaActivity::class.java.name, groupId), listOf(media.component!!.className, media.getStringExtra("conversation_id")))

        // A blank report reason is refused before any request.
        activity.findViewById<View>(R.id.btnReportGroup).performClick()
        confirm("  ")
        waitFor(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "Alasan laporan tidak boleh kosong" }
        // The server log has no report entry for the group, so the blank reason was stopped before
        // any request was sent.
        assertTrue(TestServer.server.log.none { it.contains("reported group $groupId") })

        // Clearing empties the local copy and marks the chat cleared on the server.
        activity.findViewById<View>(R.id.btnClearChat).performClick()
        confirm()
        // The media count dropping to 0 shows the local copy was emptied.
        waitFor(what = "the cleared chat") { activity.text(R.id.tvMediaCount) == "0" }
        assertEquals("Obrolan grup berhasil dibersihkan", ShadowToast.getTextOfLatestToast())
        // The server's conversation state is read under its lock. getValue throws if the group is
        // unknown.
        assertTrue(synchronized(TestServer.server.lock) { joko.id in TestServer.server.conversations.getValue(groupId).clearedAt })

        activity.findViewById<View>(R.id.btnLeaveGroup).performClick()
        confirm()
        // Waits for any started activity; the next lines check which one it is.
        waitFor(what = "the main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        val clear = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        // Masks the flags, so both bits must be set while other flags are allowed.
        assertEquals(clear, main.flags and clear)
        assertTrue(activity.isFinishing)
        assertTrue(runBlocking { api(joko).getConversations().body()!!.data!!.none { it.id == groupId } })
    }
}
