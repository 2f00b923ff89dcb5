/*
 * Inserts one missed incoming video call into the Room call history, then hosts CallsFragment in a
 * bare FragmentActivity. It waits until the row for that contact appears and checks that the
 * empty-state view is hidden. It then taps the row's call button and checks the CallActivity
 * intent: the contact id, a video call, and an outgoing call.
 */
package com.renlezo.messenger.ui.main.fragments

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.local.entity.CallHistoryEntity
import com.renlezo.messenger.testing.waitFor
import com.renlezo.messenger.ui.call.CallActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallsFragmentTest {
    @Test
    fun callsTabListsTheHistoryAndATapCallsBack() {
        val dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).callHistoryDao()
        runBlocking {
            // Incoming and missed with zero duration. The tap below must still start an outgoing
            // call to the same contact.
            dao.insertCallHistory(CallHistoryEntity(contactId = "u-dewi", contactName = "Dewi", isVideo = true, isIncoming = true,
                isMissed = true, durationSeconds = 0, timestamp = "2024-05-01T10:00:00.000Z"))
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its list view can be found right
        // after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CallsFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rvCalls)
        // Looked up fresh on each call, because rows are attached or rebound while the history
        // loads.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvName).text == "Dewi" }
        waitFor(what = "the history row") { row() != null }
        assertEquals(View.GONE, host.findViewById<View>(R.id.tvEmptyState).visibility)

        row()!!.findViewById<View>(R.id.btnCall).performClick()
        val call = shadowOf(host).nextStartedActivity
        assertEquals(CallActivity::class.java.name, call.component!!.className)
        assertEquals("u-dewi", call.getStringExtra("target_user_id"))
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(listOf(true, false), listOf(call.getBooleanExtra("is_video", false), call.getBooleanExtra("is_incoming", true)))
    }
}
