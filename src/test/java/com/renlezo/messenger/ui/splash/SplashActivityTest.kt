/*
 * Checks where SplashActivity routes. Without a stored session it opens AuthActivity. With a
 * session and the "standalone" notification mode saved, it opens MainActivity and starts
 * RenlezoBackgroundService. Both go through launch, which waits for the first started activity and
 * checks the splash finishes.
 */
package com.renlezo.messenger.ui.splash

import android.content.Intent
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.service.RenlezoBackgroundService
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.auth.AuthActivity
import com.renlezo.messenger.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Builds the splash, polls until it starts a screen, and returns that intent after checking
     * the splash is finishing.
     */
    private fun launch(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor(what = "the launcher to open a screen") {
            // nextStartedActivity removes the intent from the queue, so it is kept in next rather
            // than read again later.
            next = shadowOf(splash).nextStartedActivity
            next != null
        }
        assertTrue(splash.isFinishing)
        return next!!
    }

    @Test
    fun withoutSessionOpensSignIn() {
        // Clears any stored session, so the splash finds none.
        runBlocking { SessionManager(RuntimeEnvironment.getApplication()).clearSession() }

        assertEquals(AuthActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun withStoredSessionOpensMainScreenAndStartsStandaloneService() {
        val app = RuntimeEnvironment.getApplication()
        TestServer.storeSession(app, TestServer.signIn("+620000000201"))
        // The standalone mode is saved before launch. The started service check below depends on
        // it.
        runBlocking { SessionManager(app).saveNotificationMode("standalone") }

        assertEquals(MainActivity::class.java.name, launch().component!!.className)
        assertEquals(RenlezoBackgroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
