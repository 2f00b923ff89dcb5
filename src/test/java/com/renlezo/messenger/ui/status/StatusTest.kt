/*
 * Robolectric tests for status stories, run against TestServer. They post through
 * CreateStatusActivity, which takes its mode and optional media URI from intent extras. They find
 * the posts in MainActivity's Status tab and view them in StoryViewerActivity, which reads a story
 * group passed as JSON. Server state is read through the stories API as each user, or edited
 * directly under the server lock. Switching users always means storing that user's session before
 * building the next screen.
 */
package com.renlezo.messenger.ui.status

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.ui.chat.fullUrl
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.TestUser
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatusTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Returns the story groups visible to this user, each pairing an author with that author's
     * stories.
     */
    private fun stories(user: TestUser) = runBlocking { RetrofitClient.create { user.token }.getStories() }.body()!!.data!!

    /**
     * EXTRA_URI is added only when given; text statuses have none.
     */
    private fun openCreate(user: TestUser, mode: String, uri: String? = null): CreateStatusActivity {
        TestServer.storeSession(context, user)
        val intent = Intent(context, CreateStatusActivity::class.java).putExtra("EXTRA_MODE", mode)
        if (uri != null) intent.putExtra("EXTRA_URI", uri)
        return Robolectric.buildActivity(CreateStatusActivity::class.java, intent).setup().get()
    }

    /**
     * Sending counts as done only once the screen finishes with RESULT_OK.
     */
    private fun send(activity: CreateStatusActivity) {
        activity.findViewById<View>(R.id.btnSend).performClick()
        waitFor(what = "status sent") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /**
     * Reads the text of the given view in each attached row, in order.
     */
    private fun RecyclerView.rowTexts(id: Int): List<String> =
        (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun textStatusReachesOtherUserAndViewerIsListedForPoster() {
        val poster = TestServer.signIn("628110001101", "Poster Status")
        val viewer = TestServer.signIn("628110001102", "Pembaca Status")
        // Stories reach the author's conversation partners.
        runBlocking { RetrofitClient.create { viewer.token }.startConversation(StartConversationRequest(poster.id)) }

        val create = openCreate(poster, "TEXT")
        create.findViewById<EditText>(R.id.etTextStatus).setText("Halo semua")
        send(create)

        // The other user's Status tab lists the poster's group; tapping it opens the viewer.
        TestServer.storeSession(context, viewer)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tabStatus).performClick()
        lateinit var list: RecyclerView
        waitFor(what = "poster's group in the Status tab") {
            // The tab's list may not be inflated yet. Returning false keeps polling instead of
            // failing.
            list = main.findViewById(R.id.rvStatusList) ?: return@waitFor false
            list.rowTexts(R.id.tvName) == listOf("Poster Status")
        }
        list.getChildAt(0).performClick()
        val viewerIntent = shadowOf(main).nextStartedActivity
        // The started intent is not launched by Robolectric, so the viewer is built from it by
        // hand.
        val viewerScreen = Robolectric.buildActivity(StoryViewerActivity::class.java, viewerIntent).setup().get()
        waitFor(what = "story text shown") {
            viewerScreen.findViewById<TextView>(R.id.tvStoryText).text.toString() == "Halo semua"
        }
        // The view counter stays hidden for someone who is not the author.
        assertEquals(View.GONE, viewerScreen.findViewById<View>(R.id.viewCountContainer).visibility)

        // The poster's own viewer shows the count and lists the viewer.
        TestServer.storeSession(context, poster)
        // The view is recorded asynchronously, so the test waits until the server counts exactly
        // one.
        waitFor(what = "view recorded") { stories(poster).single { it.user.id == poster.id }.stories.single().viewCount == 1 }
        val ownGroup = stories(poster).single { it.user.id == poster.id }
        val ownIntent = Intent(context, StoryViewerActivity::class.java)
            .putExtra("STORY_GROUP_JSON", Gson().toJson(ownGroup))
        val own = Robolectric.buildActivity(StoryViewerActivity::class.java, ownIntent).setup().get()
        waitFor(what = "view count shown") {
            own.findViewById<TextView>(R.id.tvViewCount).text.toString() == "1 dilihat"
        }
        own.findViewById<View>(R.id.viewCountContainer).performClick()
        waitFor(what = "viewer listed") {
            // The viewers list lives in the latest dialog, which may not exist yet, so the lookup
            // is null-safe.
            val sheet = ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvViewers)
            sheet != null && sheet.rowTexts(R.id.tvViewerName) == listOf("Pembaca Status")
        }

        // Once the poster's stories are gone, a tap on their own status opens the media picker again.
        val posterMain = Robolectric.buildActivity(MainActivity::class.java).setup()
        posterMain.get().findViewById<View>(R.id.tabStatus).performClick()
        val desc = posterMain.get().findViewById<TextView>(R.id.tvMyStatusDesc)
        waitFor(what = "own status shown") { desc.text.toString() == "Ketuk untuk melihat status Anda" }
        // The poster's stories are deleted on the server directly, under its lock.
        synchronized(TestServer.server.lock) { TestServer.server.stories.removeAll { it.userId == poster.id } }
        // Pausing and resuming makes the tab reload, so the description switches to the "add
        // status" text.
        posterMain.pause().resume()
        waitFor(what = "no own status") { desc.text.toString() == "Ketuk untuk menambahkan status" }
        posterMain.get().findViewById<View>(R.id.myStatusContainer).performClick()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(posterMain.get()).nextStartedActivity.action)
    }

    @Test
    fun emptyTextStatusIsNotPosted() {
        val user = TestServer.signIn("628110001103")
        val create = openCreate(user, "TEXT")
        create.findViewById<EditText>(R.id.etTextStatus).setText("   ")
        create.findViewById<View>(R.id.btnSend).performClick()
        // Runs the work the click posted to the main looper before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertFalse(create.isFinishing)
        assertEquals("Tulis status terlebih dahulu", ShadowToast.getTextOfLatestToast())
        // Nothing was posted, so the user has no group of their own.
        assertFalse(stories(user).any { it.user.id == user.id })
    }

    @Test
    fun imageStatusUploadsItsFileWithCaption() {
        val user = TestServer.signIn("628110001104")
        // 2048 bytes of a simple pattern, so any change to the uploaded file shows up in the
        // comparison.
        val bytes = ByteArray(2048) { (it * 31).toByte() }
        val file = File(context.cacheDir, "foto_status.jpg").apply { writeBytes(bytes) }

        val create = openCreate(user, "IMAGE", Uri.fromFile(file).toString())
        create.findViewById<EditText>(R.id.etCaption).setText("Liburan")
        send(create)

        val story = stories(user).single { it.user.id == user.id }.stories.single()
        assertEquals("image", story.mediaType)
        assertEquals("Liburan", story.content)
        // fullUrl turns the stored media path into an absolute URL for the download.
        val served = OkHttpClient().newCall(Request.Builder().url(fullUrl(story.mediaUrl!!)).build())
            .execute().use { it.body!!.bytes() }
        assertArrayEquals(bytes, served)
    }

    @Test
    fun tapsMoveBetweenStoriesAndCloseAfterTheLast() {
        val user = TestServer.signIn("628110001105")
        TestServer.storeSession(context, user)
        // Two text stories by another user, given straight as JSON, so no server data is needed.
        // Their contents are "Satu" and then "Dua".
        val json = """{"user":{"id":"someone-else","full_name":"Orang Lain"},"stories":[
            {"id":"s1","user_id":"someone-else","media_type":"text","content":"Satu","bg_color":"#1E88E5","created_at":"2024-01-01T10:00:00Z","expires_at":"2024-01-02T10:00:00Z"},
            {"id":"s2","user_id":"someone-else","media_type":"text","content":"Dua","bg_color":"#C62828","created_at":"2024-01-01T11:00:00Z","expires_at":"2024-01-02T11:00:00Z"}]}"""
        val intent = Intent(context, StoryViewerActivity::class.java).putExtra("STORY_GROUP_JSON", json)
        val viewer = Robolectric.buildActivity(StoryViewerActivity::class.java, intent).setup().get()
        val text = viewer.findViewById<TextView>(R.id.tvStoryText)
        waitFor(what = "first story") { text.text.toString() == "Satu" }

        // A left tap on the first story stays on it.
        viewer.findViewById<View>(R.id.viewTapLeft).performClick()
        assertEquals("Satu", text.text.toString())
        viewer.findViewById<View>(R.id.viewTapRight).performClick()
        assertEquals("Dua", text.text.toString())
        viewer.findViewById<View>(R.id.viewTapLeft).performClick()
        assertEquals("Satu", text.text.toString())
        // Two right taps from the first story: one moves to the last, and the next closes the
        // viewer.
        viewer.findViewById<View>(R.id.viewTapRight).performClick()
        viewer.findViewById<View>(R.id.viewTapRight).performClick()
        assertEquals(true, viewer.isFinishing)
    }
}
