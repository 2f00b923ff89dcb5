/*
 * Exercises the sign-in screen as the app opens it: the splash loads the server's public config
 * and, with no session stored, routes to AuthActivity, which is then built from that routing
 * intent. Helpers type into fields, wait for the code dialog and read the code the server logged
 * for that phone or email, then check that the main screen opens on a fresh task with a stored
 * session the server recognises. The cases cover phone login, phone and email registration with a
 * role, a wrong code, an empty phone, the device-transferred notice, and closed registration with
 * email-only mode. The server's registration switches are changed per test and reset after each
 * one.
 */
package com.renlezo.messenger.ui.auth

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.tabs.TabLayout
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.main.MainActivity
import com.renlezo.messenger.ui.splash.SplashActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {

    /**
     * One server instance serves every test class in the JVM, so any setting changed here is
     * visible to the others.
     */
    private val server = TestServer.server

    /**
     * Clearing the session before each test makes the splash route to sign-in instead of the main
     * screen.
     */
    @Before
    fun signedOut() = runBlocking { SessionManager(RuntimeEnvironment.getApplication()).clearSession() }

    /** The server is shared by the JVM's other test classes, which sign users up. */
    @After
    fun registrationOpen() {
        server.registrationEnabled = true
        server.authRegistrationMode = "both"
    }

    /** The app's start: the splash loads the stand-in's public config and, with no session, opens sign-in. */
    private fun start(registration: Boolean = true, mode: String = "both"): AuthActivity {
        server.registrationEnabled = registration
        server.authRegistrationMode = mode
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Peeking waits without consuming; the following line then takes the intent.
        waitFor(what = "splash to route") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, next.component?.className)
        // AuthActivity is built from the splash's own intent, so whatever extras the splash adds
        // reach it.
        return Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
    }

    private fun AuthActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun AuthActivity.tap(id: Int) = findViewById<View>(id).performClick()

    /** Waits for the code dialog; the code sent for identifier is then in the server log. */
    private fun codeDialog(identifier: String): Pair<Dialog, String> {
        waitFor(what = "code dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() to
            server.log.last { it.startsWith("[otp] $identifier ") }.substringAfter("code=")
    }

    private fun Dialog.enter(code: String) {
        findViewById<EditText>(R.id.etOtpCode).setText(code)
        findViewById<View>(R.id.btnVerify).performClick()
    }

    /** Main screen opened on a fresh task, and the stored session is the server's: returns its user. */
    private fun signedIn(activity: AuthActivity): User {
        // The caller must have entered the code already; this then waits for the screen to route
        // onward.
        waitFor(what = "main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // Both flags must be set and no others, so the sign-in screen cannot be reached with Back.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(activity.isFinishing)
        return runBlocking {
            val session = SessionManager(activity)
            val token = session.tokenFlow.first()
            // Fetching the profile with the stored token proves the token is valid on the server,
            // and its id must match the stored user id.
            val me = RetrofitClient.create { token }.getProfile().body()!!.data!!
            assertEquals(me.id, session.userIdFlow.first())
            me
        }
    }

    @Test
    fun phoneSignIn() {
        // Signing in over HTTP first registers the number, so the screen's default login tab finds
        // an existing account.
        val user = TestServer.signIn("+6281240000001")
        val activity = start()
        activity.type(R.id.etCountryCode, "+62")
        activity.type(R.id.etPhone, "81240000001")
        activity.tap(R.id.btnSubmit)
        val (dialog, code) = codeDialog("+6281240000001")
        dialog.enter(code)
        assertEquals(user.id, signedIn(activity).id)
    }

    @Test
    fun wrongCodeKeepsDialogForRetryAndRoleOnPhoneRegistration() {
        val activity = start()
        // Tab index 1 is the registration tab, which shows the name, username and role fields.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        activity.type(R.id.etCountryCode, "+62")
        activity.type(R.id.etPhone, "81240000002")
        activity.type(R.id.etFullName, "Citra")
        activity.type(R.id.etUsername, "citra4")
        // Passing false sets the role text without filtering the dropdown; the label must map to
        // "asn_kotabogor", checked at the end.
        activity.findViewById<AutoCompleteTextView>(R.id.actvRoleCategory).setText("💼 ASN Pemerintah Kota Bogor", false)
        activity.tap(R.id.btnSubmit)
        val (dialog, code) = codeDialog("+6281240000002")

        // Always enters a code different from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        dialog.enter(if (code == "000000") "111111" else "000000")
        waitFor(what = "server's message") { ShadowToast.getTextOfLatestToast() == "Kode OTP salah" }
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.btnVerify).isEnabled)
        // After the failure the dialog stays open and ready for another try: the button is enabled
        // and the spinner is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.progressOtp).visibility)

        dialog.enter(code)
        assertEquals("asn_kotabogor", signedIn(activity).role)
    }

    @Test
    fun emptyPhoneSendsNoRequest() {
        val activity = start()
        activity.tap(R.id.btnSubmit)
        // Checked without waiting, since the empty field is rejected before any request is sent.
        assertEquals("Nomor HP tidak boleh kosong", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        // No code dialog was created, so no code request reached the server.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun emailRegistration() {
        val activity = start()
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        activity.tap(R.id.btnSwitchEmail)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutEmail).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutPhone).visibility)
        activity.type(R.id.etEmail, "dewi4@example.com")
        activity.type(R.id.etFullName, "Dewi")
        activity.type(R.id.etUsername, "dewi4")
        activity.findViewById<AutoCompleteTextView>(R.id.actvRoleCategory).setText("🏢 ASN Pemerintah Lainnya", false)
        activity.tap(R.id.btnSubmit)
        val (dialog, code) = codeDialog("dewi4@example.com")
        dialog.enter(code)
        val me = signedIn(activity)
        assertEquals("dewi4@example.com", me.email)
        assertEquals("Dewi", me.fullName)
        assertEquals("asn_lainnya", me.role)
    }

    @Test
    fun deviceTransferredNoticeShowsTheMessageUntilUnderstood() {
        // The notice is driven only by these two extras, with no splash and no session involved.
        val intent = Intent(RuntimeEnvironment.getApplication(), AuthActivity::class.java)
            .putExtra("device_transferred", true).putExtra("device_transferred_message", "Akun dipakai di HP lain")
        Robolectric.buildActivity(AuthActivity::class.java, intent).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Akun dipakai di HP lain", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val understood = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Mengerti", understood.text.toString())
        understood.performClick()
        // The click's dismissal is posted to the main looper, so the queue must run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun closedRegistrationAndEmailOnlyMode() {
        // With registration closed only the login tab remains, and email-only mode hides the
        // switch to phone and shows the email field.
        val activity = start(registration = false, mode = "email_only")
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(1, tabs.tabCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnSwitchPhone).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutEmail).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tilUsername).visibility)
    }
}
