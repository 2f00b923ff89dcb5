package com.renlezo.messenger

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a device would: the launcher activity under Robolectric, talking to the server
 * at -Drenlezo.baseUrl (default http://localhost:8080/), and prints the screen it reaches.
 * Run it with the README's start command; the normal test run leaves it out (its name is no *Test).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Assigned inside the wait's condition; waitFor returns only after the assignment, so
        // reading it below is safe from an uninitialised lateinit.
        lateinit var next: Intent
        // nextStartedActivity takes the intent off the queue, so it is kept on the first poll that
        // sees it; a second call would return null.
        waitFor(15_000, "the launcher to open a screen") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().get()
        // About one second (20 × 50 ms) of main-looper runs, so replies posted by network calls
        // reach the screen before it is printed.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        println("Reached screen: ${screenClass.simpleName}")
        printTexts(screen.window.decorView)
    }

    private fun printTexts(view: View, depth: Int = 0) {
        // A hidden view's whole subtree is skipped, not just the view itself.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ".repeat(depth) + "[${view.text}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), depth + 1)
    }
}
