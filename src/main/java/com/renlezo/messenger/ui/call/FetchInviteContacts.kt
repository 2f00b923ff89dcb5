package com.renlezo.messenger.ui.call

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Memuat daftar kontak yang dapat diundang ke panggilan, lewat API.
 */
internal fun loadContacts(
    searchJob: Ref.ObjectRef<Job?>,
    activity: CallActivity,
    pbLoading: ProgressBar,
    tvEmpty: TextView,
    contactsList: MutableList<User>,
    adapter: CallContactPickerAdapter,
    query: String
) {
    // Cancelling the running job before launching the new one keeps an older, slower response from
    // overwriting newer results.
    searchJob.element?.cancel()
    searchJob.element = activity.lifecycleScope.launch {
        // The 150 ms delay debounces typing: a keystroke within that window cancels this job
        // before any request is sent.
        delay(150)
        val sessionManager = SessionManager(activity)
        // With no stored token the job ends quietly, leaving the loading and empty views
        // unchanged.
        val token = sessionManager.tokenFlow.first() ?: return@launch

        pbLoading.visibility = View.VISIBLE
        tvEmpty.visibility = View.GONE

        try {
            val api = RetrofitClient.create { token }
            // Query kosong: daftar kontak default; selain itu: pencarian user
            val response = if (query.isBlank()) {
                api.getContacts()
            } else {
                api.searchUsers(query)
            }

            // The body must also report success; an HTTP 200 with success false is shown as an
            // empty list.
            if (response.isSuccessful && response.body()?.success == true) {
                val allUsers = response.body()?.data ?: emptyList()
                
                // Kecualikan diri sendiri dari daftar calon
                val filteredUsers = allUsers.filter { it.id != activity.myUserId }
                
                // The shared list is refilled in place because the watcher and adapter keep the
                // same instance.
                contactsList.clear()
                contactsList.addAll(filteredUsers)
                
                // Set user yang sudah bergabung/berada di panggilan dengan sinkronisasi state layar aktif
                val activeIds = linkedSetOf(activity.myUserId)
                if (activity.targetUserId.isNotBlank()) activeIds.add(activity.targetUserId)
                activeIds.addAll(activity.participants.map { it.id })
                activeIds.addAll(activity.remoteVideoViews.keys)
                                
                adapter.updateData(contactsList, activeIds)
                
                tvEmpty.visibility = if (filteredUsers.isEmpty()) View.VISIBLE else View.GONE
            } else {
                tvEmpty.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            // A search cancelled by newer typing is not a failure; it ends here and shows nothing.
            if (e is CancellationException) throw e
            tvEmpty.visibility = View.VISIBLE
        } finally {
            pbLoading.visibility = View.GONE
        }
    }
}
