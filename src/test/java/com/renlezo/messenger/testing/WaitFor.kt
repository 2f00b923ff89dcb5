package com.renlezo.messenger.testing

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's queued work and waits a little, until condition holds; fails after timeoutMs. */
fun waitFor(timeoutMs: Long = 5000, what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Posted callbacks run before each check, so results delivered to the main looper can
        // satisfy the condition.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked at least once, even with a timeout of zero.
        if (System.currentTimeMillis() > end) fail("Timed out after $timeoutMs ms waiting for $what")
        Thread.sleep(20)
    }
}
