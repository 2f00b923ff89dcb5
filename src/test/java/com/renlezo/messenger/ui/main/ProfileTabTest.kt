/*
 * Robolectric tests for ProfileFragment, QRScannerActivity and logout, run against TestServer. The
 * fragment is hosted in a bare FragmentActivity, and its views are compared with the profile read
 * through the API. The QR dialog's bitmap is decoded with ZXing, and an avatar picked through the
 * real picker result is uploaded and fetched back byte for byte. Scanning is simulated by
 * answering the CaptureActivity request that QRScannerActivity starts on setup. Raw OkHttp calls
 * reach server endpoints that have no typed API here.
 */
package com.renlezo.messenger.ui.main

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.client.android.Intents
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.CaptureActivity
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.service.RenlezoBackgroundService
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.TestUser
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.auth.AuthActivity
import com.renlezo.messenger.ui.chat.UserProfileActivity
import com.renlezo.messenger.ui.main.fragments.ProfileFragment
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A plain client with no token, used for raw endpoint calls and for downloading served files.
     */
    private val http = OkHttpClient()

    /**
     * The session is stored first. commitNow attaches the fragment synchronously, so requireView
     * does not throw. The activity is returned for reading the activities it starts.
     */
    private fun hostProfile(user: TestUser): Pair<FragmentActivity, View> {
        TestServer.storeSession(app, user)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ProfileFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment.requireView()
    }

    private fun profile(user: TestUser): User = runBlocking { RetrofitClient.create { user.token }.getProfile().body()!!.data!! }

    /**
     * Sends a GET, or a POST with an empty body when post is set, to a path under the server's
     * base URL. The response body must be JSON, or the JSONObject constructor throws.
     */
    private fun http(path: String, post: Boolean = false): JSONObject {
        val request = Request.Builder().url(TestServer.server.baseUrl + path)
            .apply { if (post) post(ByteArray(0).toRequestBody()) }.build()
        return http.newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    /**
     * Copies the bitmap's ARGB pixels into a luminance source and decodes it. PURE_BARCODE tells
     * the reader the image holds only the code, with no surrounding content.
     */
    private fun decodeQr(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels))),
            mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun profileTabShowsTheProfileAndQrCodeAndUploadsANewAvatar() {
        val user = TestServer.signIn("+6281212000001", "Citra Profil")
        val (activity, view) = hostProfile(user)
        waitFor(what = "the profile") { view.findViewById<TextView>(R.id.tvFullName).text == "Citra Profil" }
        val me = profile(user)
        assertEquals("@${user.username}", view.findViewById<TextView>(R.id.tvUsername).text)
        // The PIN line shows the code the API reports for the user.
        assertEquals("PIN: ${me.displayRenlezoCode}", view.findViewById<TextView>(R.id.tvRenlezoCode).text)
        assertEquals(me.phone, view.findViewById<TextView>(R.id.tvPhone).text.toString())

        // The QR dialog's image is the contact link another user can scan.
        view.findViewById<View>(R.id.btnShowQRCode).performClick()
        val qr = ShadowAlertDialog.getLatestAlertDialog().findViewById<ImageView>(R.id.ivQrCode)
        assertEquals("renlezo://contact/${user.id}?code=${me.displayRenlezoCode}", decodeQr((qr.drawable as BitmapDrawable).bitmap))

        // The picker's result goes through the real GetContent launcher and is uploaded.
        view.findViewById<View>(R.id.btnChangeAvatar).performClick()
        // The click must have started the GetContent request; the result is delivered back to that
        // same request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Arbitrary bytes in a file under the app cache. The assert at the end needs the server to
        // return exactly these bytes.
        val photo = byteArrayOf(7, 1, 2, 3, 9)
        val file = File(app.cacheDir, "foto.jpg").apply { writeBytes(photo) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor(what = "the upload") { ShadowToast.getTextOfLatestToast() == "Foto profil berhasil diperbarui!" }
        val avatarUrl = profile(user).avatarUrl!!
        // The avatar path must differ from the one read before the upload.
        assertNotEquals(me.avatarUrl, avatarUrl)
        // The stored avatar path is relative to the API base URL.
        val served = http.newCall(Request.Builder().url(RetrofitClient.getBaseUrl() + avatarUrl).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(photo, served)
    }

    /**
     * Building QRScannerActivity starts CaptureActivity for a result. Replying with the scanned
     * text under Intents.Scan.RESULT stands in for a real scan. The activity is returned so its
     * finish state and started activities can be checked.
     */
    private fun scan(contents: String): QRScannerActivity {
        val activity = Robolectric.buildActivity(QRScannerActivity::class.java).setup().get()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, request.intent.component?.className)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, contents))
        return activity
    }

    @Test
    fun scannedCodesLinkAWebSessionOrOpenAContact() {
        val user = TestServer.signIn("+6281212000002", "Dedi Pemindai")
        val friend = TestServer.signIn("+6281212000003", "Eka Teman")
        TestServer.storeSession(app, user)
        // The camera permission is granted before any scanner screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        // Creates a web login session without a token, the way a browser would, and takes its id.
        val sessionId = http("api/auth/qr-session", post = true).getJSONObject("data").getString("session_id")
        val login = scan("renlezo://login?session=$sessionId")
        waitFor(what = "the linked session") { login.isFinishing }
        assertEquals("✅ Renlezo Web Berhasil Ditautkan!", ShadowToast.getTextOfLatestToast())
        val linked = http("api/auth/qr-session/$sessionId").getJSONObject("data")
        // The server now marks the session authorized for the user who scanned it.
        assertEquals(listOf("authorized", user.id), listOf(linked.getString("status"), linked.getJSONObject("user").getString("id")))

        // The same session again: the server refuses it and the status is shown.
        val again = scan("RENLEZO_LOGIN:$sessionId")
        waitFor(what = "the refusal") { again.isFinishing }
        assertEquals("Gagal menautkan sesi (Status: 409)", ShadowToast.getTextOfLatestToast())

        // The contact form opens the friend's profile with the id taken from the link, then closes
        // the scanner.
        val contact = scan("renlezo://contact/${friend.id}?code=SP269ABCDE")
        val opened = shadowOf(contact).nextStartedActivity
        assertEquals(UserProfileActivity::class.java.name, opened.component?.className)
        assertEquals(friend.id, opened.getStringExtra("target_user_id"))
        assertTrue(contact.isFinishing)

        // Text that matches no known form closes the scanner and echoes the text in a toast.
        assertTrue(scan("bukan kode").isFinishing)
        assertEquals("QR Code tidak valid: bukan kode", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logoutClearsTheSessionAndReturnsToSignIn() {
        val user = TestServer.signIn("+6281212000004", "Fajar Keluar")
        val (activity, view) = hostProfile(user)
        view.findViewById<View>(R.id.btnLogout).performClick()
        // The positive button confirms logout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(what = "the sign-in screen") { shadowOf(activity).peekNextStartedActivity() != null }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        // CLEAR_TASK must be set on the intent, so the sign-in screen does not sit on the old back
        // stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The stored token is gone, and the background service was stopped.
        assertNull(runBlocking { SessionManager(app).tokenFlow.first() })
        assertEquals(RenlezoBackgroundService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }
}
