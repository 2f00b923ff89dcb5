/*
 * Runs the real ChatActivity under Robolectric against TestServer, with a second user acting only
 * through REST calls and her own socket. pair() signs in two users and opens a private
 * conversation between them. openChat() stores the viewer's session, starts the screen and returns
 * once its view model reports CONNECTED, and socketOf() connects the other user's
 * RenlezoWebSocket. Each test then checks three places: shown() for what the screen's adapter
 * holds, onServer() for the server's copy, and rowOf() for a bound row's views. Dialog and popup
 * helpers pick entries by their visible label, so they break if a label string changes.
 */
package com.renlezo.messenger.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.data.websocket.ConnectionState
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.TestUser
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.call.CallActivity
import com.renlezo.messenger.ui.group.GroupProfileActivity
import java.io.ByteArrayInputStream
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/**
 * Ani and Budi share a private conversation. Budi uses the real chat screen; Ani is a plain client of
 * the stand-in server (REST and her own socket), so what Budi's screen shows can only have come
 * through the server.
 */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {
    /**
     * A getter, so each use reads the application Robolectric currently provides instead of one
     * captured when the test class is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every socket opened by socketOf is kept here so closeSockets can disconnect it after the
     * test.
     */
    private val sockets = mutableListOf<RenlezoWebSocket>()

    @After
    fun closeSockets() = sockets.forEach { it.disconnect() }

    /**
     * n goes into the phone numbers and names, so each test gets its own users: pair(3) signs in
     * "+62812700031" as "Ani 3" and "+62812700032" as "Budi 3". Ani starts the conversation with
     * Budi's id. If the response has no body, data or conversation_id, the !! chain throws and the
     * test fails there.
     */
    private fun pair(n: Int): Triple<TestUser, TestUser, String> {
        val ani = TestServer.signIn("+628127000${n}1", "Ani $n")
        val budi = TestServer.signIn("+628127000${n}2", "Budi $n")
        val conversationId = runBlocking {
            RetrofitClient.create { ani.token }.startConversation(StartConversationRequest(budi.id)).body()!!.data!!["conversation_id"]!!
        }
        return Triple(ani, budi, conversationId)
    }

    /**
     * The session is stored before the activity is built, so the screen runs as `me`, with `other`
     * as the contact named in the extras.
     */
    private fun openChat(me: TestUser, other: TestUser, conversationId: String): ChatActivity {
        TestServer.storeSession(app, me)
        val intent = Intent(app, ChatActivity::class.java)
            .putExtra("conversation_id", conversationId).putExtra("conversation_type", "private")
            .putExtra("contact_name", other.fullName).putExtra("contact_id", other.id)
        // setup() drives the activity through create, start and resume before the wait below.
        val activity = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        // Returning only after the socket is CONNECTED means events the test sends afterwards
        // reach a connected screen.
        waitFor(what = "chat socket") { activity.viewModel.connectionState.value == ConnectionState.CONNECTED }
        return activity
    }

    /**
     * Passing a list collects every message this socket receives into it. The collector runs on an
     * IO thread, so callers pass a thread-safe list.
     */
    private fun socketOf(user: TestUser, received: MutableList<Message>? = null): RenlezoWebSocket {
        val socket = RenlezoWebSocket().also { sockets += it }
        // UNDISPATCHED starts the collector in this thread until its first suspension, so it is
        // already subscribed when connect() runs and cannot miss an early message.
        if (received != null) CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) { socket.newMessage.collect { received += it } }
        socket.connect(user.token)
        waitFor(what = "socket of ${user.fullName}") { socket.connectionState.value == ConnectionState.CONNECTED }
        return socket
    }

    /**
     * Fetches the conversation's messages over REST as `user`. Tests use it to confirm that a
     * change actually reached the server.
     */
    private fun onServer(user: TestUser, conversationId: String) =
        runBlocking { RetrofitClient.create { user.token }.getMessages(conversationId).body()!!.data!! }

    /**
     * What the adapter has been given, whether or not those rows are laid out yet.
     */
    private fun shown(activity: ChatActivity) = activity.adapter.currentList

    /**
     * The message is looked up by id, not content, so the same row is found after an edit. If the
     * id is absent, indexOfFirst returns -1 and the wait below can never succeed.
     */
    private fun rowOf(activity: ChatActivity, message: Message): View {
        val position = shown(activity).indexOfFirst { it.id == message.id }
        activity.binding.rvMessages.scrollToPosition(position)
        // Scrolling only requests a layout, so this waits until RecyclerView has bound a holder at
        // that position.
        waitFor(what = "row of ${message.content}") { activity.binding.rvMessages.findViewHolderForAdapterPosition(position) != null }
        return activity.binding.rvMessages.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Returns the options dialog: what the option opens may already show when this returns. */
    private fun chooseOption(activity: ChatActivity, message: Message, option: String): AlertDialog {
        // A long press opens the message's options dialog. The option is matched by exact equality
        // with the list item, and first() throws if no item matches.
        rowOf(activity, message).performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == option }
        // The item view comes from the dialog's own adapter, so the dialog's item listener fires
        // as it would for a real tap.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        return dialog
    }

    /**
     * Uses the popup shown most recently and calls its click listener directly with the item whose
     * title matches exactly.
     */
    private fun choosePopupItem(title: String) {
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
    }

    /**
     * Depth-first search returning the first EditText in the tree. It finds the edit dialog's
     * input field without knowing its id.
     */
    private fun editTextIn(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editTextIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun presenceTypingAndReadTextShowInTheOpenChatEmptyIsNotSentStickerGoesOut() {
        // pair(1) names the other user "Ani 1", which is the name the typing text at the assertion
        // below must contain.
        val (ani, budi, conversationId) = pair(1)
        val chat = openChat(budi, ani, conversationId)
        // Once connected the status shows Ani's presence, not "connecting".
        waitFor(what = "Ani offline") { chat.binding.tvContactStatus.text == "Offline" }
        // CopyOnWriteArrayList because the socket collector adds from an IO thread while waitFor
        // reads from the test thread.
        val aniReceived = CopyOnWriteArrayList<Message>()
        val aniSocket = socketOf(ani, aniReceived)
        // Ani connecting her own socket is what changes Budi's status from "Offline" to the online
        // string.
        waitFor(what = "Ani online") { chat.binding.tvContactStatus.text == app.getString(R.string.online) }
        aniSocket.sendTypingStart(conversationId)
        waitFor(what = "typing indicator") { chat.binding.layoutTypingIndicator.visibility == View.VISIBLE }
        assertEquals("Ani 1 sedang mengetik…", chat.binding.tvTypingIndicator.text.toString())

        aniSocket.sendMessage(conversationId, "Halo Budi", "text", null, false, null)
        // The check also matches the sender id, so only a message that came from Ani counts.
        waitFor(what = "Ani's text on Budi's screen") { shown(chat).any { it.content == "Halo Budi" && it.senderId == ani.id } }
        // single() requires this to be the only message so far; its status reaching "read" shows
        // the open chat marked it read without Budi doing anything.
        waitFor(what = "read mark on the server") { onServer(ani, conversationId).single().status == "read" }

        // A whitespace-only message: the server list and the row count checked below show that
        // nothing was sent for it.
        chat.binding.etMessage.setText("   ")
        chat.binding.btnSend.performClick()
        chat.binding.etMessage.setText("Halo juga")
        chat.binding.btnSend.performClick()
        // The field is cleared as soon as Send is tapped, before the server answers.
        assertEquals("", chat.binding.etMessage.text.toString())
        waitFor(what = "Budi's reply at Ani") { aniReceived.any { it.content == "Halo juga" } }
        // Ani reads it: Budi's own bubble turns to the read ticks.
        aniSocket.markAsRead(aniReceived.first { it.content == "Halo juga" }.id)
        waitFor(what = "read ticks") {
            // Ids starting with "temp_" are local placeholders; requiring another id makes sure
            // the ticks belong to the stored server message.
            shown(chat).any { it.content == "Halo juga" && it.status == "read" && !it.id.startsWith("temp_") }
        }
        val sent = shown(chat).first { it.content == "Halo juga" }
        val ticks = rowOf(chat, sent).findViewById<android.widget.TextView>(R.id.tvStatus)
        assertEquals("✓✓", ticks.text.toString())
        // Exactly these two contents on the server means the blank send produced nothing.
        assertEquals(listOf("Halo Budi", "Halo juga"), onServer(ani, conversationId).map { it.content })
        // Two rows means no placeholder was left beside its stored message.
        assertEquals(2, shown(chat).size)

        // A sticker from the panel goes out as "sticker:<drawable name>" and shows as that image.
        chat.binding.btnEmoji.performClick()
        // Advances the main looper clock by 300 ms so delayed work posted by the click runs before
        // the panel's visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(View.VISIBLE, chat.binding.layoutEmojiStickerPanel.visibility)
        chat.binding.tabSticker.performClick()
        waitFor(what = "sticker grid") { chat.binding.rvStickers.childCount > 0 }
        // Tapping the first cell of the grid is expected to send "sticker:sticker_1".
        chat.binding.rvStickers.getChildAt(0).performClick()
        waitFor(what = "the sticker at Ani") { aniReceived.any { it.messageType == "sticker" && it.content == "sticker:sticker_1" } }
        waitFor(what = "the sticker on Budi's screen") { shown(chat).any { it.messageType == "sticker" && !it.id.startsWith("temp_") } }
        val sticker = rowOf(chat, shown(chat).first { it.messageType == "sticker" }).findViewById<View>(R.id.ivAttachment)
        assertEquals(View.VISIBLE, sticker.visibility)
    }

    @Test
    fun replyEditAndDeleteForEveryoneShowOnBothSides() {
        // pair(2) gives this test its own users and conversation.
        val (ani, budi, conversationId) = pair(2)
        val chat = openChat(budi, ani, conversationId)
        val aniSocket = socketOf(ani)
        aniSocket.sendMessage(conversationId, "Rapat jam 9?", "text", null, false, null)
        waitFor(what = "Ani's question") { shown(chat).any { it.content == "Rapat jam 9?" } }
        // Captured before any edit. Later steps use only its id, which stays the same while the
        // content changes.
        val question = shown(chat).first { it.content == "Rapat jam 9?" }

        // The "Balas" option makes this message the reply target and shows the preview until the
        // next send.
        chooseOption(chat, question, "Balas")
        assertEquals(View.VISIBLE, chat.binding.layoutReplyPreview.visibility)
        chat.binding.etMessage.setText("Jam 10")
        chat.binding.btnSend.performClick()
        // The preview hides as soon as Send is tapped, before the server round trip.
        assertEquals(View.GONE, chat.binding.layoutReplyPreview.visibility)
        // The server copy must carry the question's id as replyToId, not just the same text.
        waitFor(what = "the reply on the server") { onServer(ani, conversationId).any { it.content == "Jam 10" && it.replyToId == question.id } }
        waitFor(what = "Budi's stored reply") { shown(chat).any { it.content == "Jam 10" && !it.id.startsWith("temp_") } }
        val reply = shown(chat).first { it.content == "Jam 10" }
        // The reply row quotes the text of the message it answers.
        val quote = rowOf(chat, reply).findViewById<android.widget.TextView>(R.id.tvReplyPreview)
        assertEquals("Rapat jam 9?", quote.text.toString())

        // Forwarding opens the chosen chat, which sends the copy marked as forwarded.
        val options = chooseOption(chat, question, "Teruskan")
        // chooseOption returns the options dialog, so a different latest dialog means the forward
        // target list has opened.
        waitFor(what = "forward targets") { ShadowDialog.getLatestDialog() !== options }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Robolectric records the started chat without running it; building an activity from that
        // intent runs the screen that sends the copy.
        Robolectric.buildActivity(ChatActivity::class.java, shadowOf(chat).nextStartedActivity).setup()
        waitFor(what = "the forwarded copy") { onServer(ani, conversationId).any { it.isForwarded && it.content == "Rapat jam 9?" } }

        // "Edit" opens a dialog whose text field is found by editTextIn; the positive button saves
        // the new text.
        chooseOption(chat, reply, "Edit")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editTextIn(dialog.window!!.decorView)!!.setText("Jam 10.30")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Matched by the reply's id: an edit keeps the message id and changes only the content.
        waitFor(what = "the edit at Ani") { onServer(ani, conversationId).any { it.id == reply.id && it.content == "Jam 10.30" } }
        waitFor(what = "the edit on Budi's screen") { shown(chat).any { it.id == reply.id && it.content == "Jam 10.30" } }

        // The row is fetched again from the list because the `reply` snapshot still holds the text
        // from before the edit.
        chooseOption(chat, shown(chat).first { it.id == reply.id }, "Hapus untuk semua")
        // The server keeps the message and marks it deleted, so single() by id still finds exactly
        // one.
        waitFor(what = "the deletion at Ani") { onServer(ani, conversationId).single { it.id == reply.id }.isDeleted }
        waitFor(what = "the deletion on Budi's screen") { shown(chat).single { it.id == reply.id }.isDeleted }
        val deleted = rowOf(chat, shown(chat).first { it.id == reply.id })
        // A deleted row shows the message_deleted string instead of its content.
        assertEquals(app.getString(R.string.message_deleted),
            deleted.findViewById<android.widget.TextView>(R.id.tvMessage).text.toString())

        // Ani's own edit and delete reach Budi's open chat.
        runBlocking {
            // Ani's own REST edit and delete. Waiting for the edit before deleting lets the test
            // see each change reach Budi's screen on its own.
            val api = RetrofitClient.create { ani.token }
            api.editMessage(question.id, mapOf("content" to "Rapat jam 9.30?"))
            waitFor(what = "Ani's edit on Budi's screen") { shown(chat).any { it.id == question.id && it.content == "Rapat jam 9.30?" } }
            // delete_for_everyone makes the deletion reach Budi as well as Ani.
            api.deleteMessage(question.id, mapOf("delete_for_everyone" to true))
        }
        waitFor(what = "Ani's deletion on Budi's screen") { shown(chat).single { it.id == question.id }.isDeleted }
    }

    @Test
    fun voiceImageDocumentAndLocationAreSentShownAndOpened() {
        // pair(3) gives this test its own users and conversation.
        val (ani, budi, conversationId) = pair(3)
        val chat = openChat(budi, ani, conversationId)
        // Granting the permission up front lets the voice button start recording without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)

        // A recording with no sound in it is refused by the server: the user is told, nothing is sent.
        chat.binding.btnVoice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Releasing the button 100 ms after pressing it ends the recording. No bytes are written
        // to the file, so the upload is refused.
        chat.binding.btnVoice.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitFor(what = "the failed upload") { ShadowToast.getTextOfLatestToast() == "Gagal mengirim pesan suara" }
        // After the refusal the list is empty: not even a placeholder row stays.
        assertTrue(shown(chat).isEmpty())

        // Names already in the cache dir, so the new recording can be told apart from the earlier
        // empty one.
        val earlier = app.cacheDir.list()!!.toSet()
        chat.binding.btnVoice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val recording = app.cacheDir.listFiles()!!.single { it.name.startsWith("voice_") && it.name !in earlier }
        // Values 0 to 511 wrapped into bytes, so the content repeats 0..255 twice. It is compared
        // byte for byte with what the server serves.
        val voiceBytes = ByteArray(512) { it.toByte() }
        recording.writeBytes(voiceBytes)   // the recorder is a shadow here: it writes nothing itself
        // Releasing at 900 ms ends this recording, which now holds the 512 bytes and is sent.
        chat.binding.btnVoice.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 0f, 0f, 0))

        // Each byte is index times 7, truncated; for example index 40 gives 280, stored as 24.
        val imageBytes = ByteArray(300) { (it * 7).toByte() }
        val imageUri = Uri.parse("content://test.files/photo.png")
        // With this registration, the content resolver returns these bytes when the screen opens
        // the picked URI.
        shadowOf(app.contentResolver).registerInputStream(imageUri, ByteArrayInputStream(imageBytes))
        chat.binding.btnAttach.performClick()
        choosePopupItem("Gambar")
        // The picker intent the "Gambar" item started. The result delivered below hands the screen
        // the URI as if the user had picked it.
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals("image/*", picker.intent.type)
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(imageUri))

        // A document goes out with its file name as content; a location as a map link of the last known fix.
        val docUri = Uri.parse("content://test.files/laporan.pdf")
        shadowOf(app.contentResolver).registerInputStream(docUri, ByteArrayInputStream(ByteArray(40)))
        chat.binding.btnAttach.performClick()
        choosePopupItem("Dokumen")
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(docUri))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Latitude -6.2, longitude 106.8; the map link checked later is built from these two
        // values.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.2; longitude = 106.8; time = 1 }
        // The "Lokasi" item is expected to use this last known GPS fix.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        chat.binding.btnAttach.performClick()
        choosePopupItem("Lokasi")

        // A longer 10-second limit, since four uploads and sends must all finish. Only stored rows
        // of the four types count, with no "temp_" placeholders.
        waitFor(10000, "voice, image, document and location stored") {
            shown(chat).count { !it.id.startsWith("temp_") && it.messageType in listOf("voice", "image", "document", "location") } == 4
        }
        val server = onServer(ani, conversationId)
        val http = OkHttpClient()
        // Downloads each stored file from base URL plus its relative fileUrl and compares it with
        // the bytes that were picked or recorded.
        for ((type, bytes) in listOf("voice" to voiceBytes, "image" to imageBytes)) {
            val url = server.single { it.messageType == type }.fileUrl!!
            val served = http.newCall(Request.Builder().url(RetrofitClient.getBaseUrl() + url).build()).execute().use { it.body!!.bytes() }
            assertArrayEquals(bytes, served)
        }
        // rowOf binds every row, so every message's holder can be checked by its class.
        val holders = shown(chat).map { rowOf(chat, it) }.map { chat.binding.rvMessages.getChildViewHolder(it) }
        assertTrue(holders.any { it is ChatAdapter.AudioSentViewHolder })
        assertTrue(holders.any { it is ChatAdapter.ImageSentViewHolder })

        assertEquals("laporan.pdf", server.single { it.messageType == "document" }.content)
        rowOf(chat, shown(chat).first { it.messageType == "document" }).performClick()
        // Tapping the document row opens the full file URL: base URL plus the server's relative
        // fileUrl.
        assertEquals(RetrofitClient.getBaseUrl() + server.single { it.messageType == "document" }.fileUrl, shadowOf(chat).nextStartedActivity.dataString)
        rowOf(chat, shown(chat).first { it.messageType == "location" }).findViewById<View>(R.id.locationBubble).performClick()
        // The geo URI repeats the fix's coordinates, as "lat,lon" and again after q=.
        assertEquals("geo:-6.2,106.8?q=-6.2,106.8", shadowOf(chat).nextStartedActivity.dataString)

        // The voice note plays from its URL; a second tap pauses it.
        val voice = shown(chat).first { it.messageType == "voice" }
        // ShadowMediaPlayer only plays a data source it has media info for; this one is 3000 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RetrofitClient.getBaseUrl() + voice.fileUrl), ShadowMediaPlayer.MediaInfo(3000, 0))
        val play = rowOf(chat, voice).findViewById<ImageView>(R.id.btnPlayPause)
        play.performClick()
        // The button's image changes to ic_pause once playback starts; createdFromResId tells
        // which drawable is showing.
        waitFor(what = "playing") { shadowOf(play.drawable).createdFromResId == R.drawable.ic_pause }
        play.performClick()
        // The pause takes effect at once, so no wait is needed before checking the icon.
        assertEquals(R.drawable.ic_play_arrow, shadowOf(play.drawable).createdFromResId)
    }

    @Test
    fun clearChatEmptiesTheListAndTheCache() {
        // pair(4) gives this test its own users and conversation.
        val (ani, budi, conversationId) = pair(4)
        val chat = openChat(budi, ani, conversationId)
        // This socket is not kept in a variable, but socketOf still registers it for disconnecting
        // after the test.
        socketOf(ani).sendMessage(conversationId, "Simpan ini", "text", null, false, null)
        val dao = AppDatabase.getDatabase(app).messageDao()
        // Waits until the message is both on screen and in the local Room cache; first() reads the
        // flow's current snapshot.
        waitFor(what = "the cached message") { shown(chat).isNotEmpty() && runBlocking { dao.getMessagesForConversation(conversationId).first() }.isNotEmpty() }

        // "Bersihkan Obrolan" from the overflow menu asks for confirmation; the positive button
        // below carries it out.
        chat.binding.btnMore.performClick()
        choosePopupItem("Bersihkan Obrolan")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Clearing closes the screen and leaves its list empty.
        waitFor(what = "the screen to close, emptied") { chat.isFinishing && shown(chat).isEmpty() }
        assertEquals(0, runBlocking { dao.getMessagesForConversation(conversationId).first() }.size)
        // The server also returns no messages for this conversation when asked as Budi.
        assertEquals(0, onServer(budi, conversationId).size)
    }

    @Test
    fun profileAndCallButtonsMapTheChatExtrasAndAVipContactSecuresTheWindow() {
        // pair(5) gives this test its own users and conversation.
        val (ani, budi, conversationId) = pair(5)
        val chat = openChat(budi, ani, conversationId)
        // Tapping the title opens the contact's profile with Ani's id and this conversation.
        chat.binding.layoutTitle.performClick()
        val profile = shadowOf(chat).nextStartedActivity
        assertEquals(listOf(UserProfileActivity::class.java.name, ani.id, conversationId),
            listOf(profile.component!!.className, profile.getStringExtra("target_user_id"), profile.getStringExtra("conversation_id")))
        chat.binding.btnVideoCall.performClick()
        val call = shadowOf(chat).nextStartedActivity
        // Each default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing extra fails the check.
        assertEquals(listOf(CallActivity::class.java.name, ani.id, ani.fullName, conversationId, true, false),
            listOf(call.component!!.className, call.getStringExtra("target_user_id"), call.getStringExtra("target_user_name"),
                call.getStringExtra("conversation_id"), call.getBooleanExtra("is_video", false), call.getBooleanExtra("is_incoming", true)))

        // A new group is opened without conversation_type and with a blank contact id.
        val intent = Intent(app, ChatActivity::class.java).putExtra("conversation_id", conversationId)
            .putExtra("contact_name", "Tim Rapat").putExtra("contact_id", "")
        // The group screen gets only a conversation id, a name and a blank contact id.
        val group = Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get()
        // Groups watch no presence: once connected the "connecting" text must not stay.
        waitFor(what = "group status once connected") {
            // The status must be empty once connected; "connecting" text left in place fails this.
            group.viewModel.connectionState.value == ConnectionState.CONNECTED && group.binding.tvContactStatus.text.isEmpty()
        }
        // For a group, the avatar opens GroupProfileActivity, with contact_name passed on as
        // group_name.
        group.binding.ivContactAvatar.performClick()
        val groupProfile = shadowOf(group).nextStartedActivity
        assertEquals(listOf(GroupProfileActivity::class.java.name, conversationId, "Tim Rapat"),
            listOf(groupProfile.component!!.className, groupProfile.getStringExtra("conversation_id"), groupProfile.getStringExtra("group_name")))

        // A contact whose role is not "user" (the stand-in's sign-up takes a role) gets a screenshot-proof chat.
        fun post(path: String, json: String) = OkHttpClient().newCall(Request.Builder().url(TestServer.server.baseUrl + path)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().use { JSONObject(it.body!!.string()) }
        // Registers a user with role "asn" in two calls: request an OTP, then verify it with that
        // role. The post helper returns the parsed JSON reply.
        val phone = "+62812700059"
        post("api/auth/phone/request-otp", """{"phone":"$phone","type":"register","username":"asn5","full_name":"Pak ASN"}""")
        // The code is read from the latest "[otp] <phone> " server log line, taking the text after
        // "code=".
        val otp = TestServer.server.log.last { it.startsWith("[otp] $phone ") }.substringAfter("code=")
        val asn = post("api/auth/phone/verify-otp", """{"phone":"$phone","otp_code":"$otp","type":"register","role":"asn"}""")
            .getJSONObject("data").getJSONObject("user").getString("id")
        // Budi starts a private conversation with the new user.
        val vipConversation = runBlocking { RetrofitClient.create { budi.token }.startConversation(StartConversationRequest(asn)).body()!!.data!!["conversation_id"]!! }
        // openChat reads only the contact's id and fullName, so the token is left empty.
        val vip = openChat(budi, TestUser("", asn, "asn5", "Pak ASN"), vipConversation)
        // The VIP chat's window gains FLAG_SECURE, while the earlier chat with Ani keeps it clear.
        waitFor(what = "the secure window") { vip.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
        assertEquals(0, chat.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE)
    }
}
