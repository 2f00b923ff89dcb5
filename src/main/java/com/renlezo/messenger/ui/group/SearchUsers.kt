package com.renlezo.messenger.ui.group

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

@Suppress("SwallowedException")
suspend fun GroupProfileActivity.searchUsers(
    progressBar: ProgressBar,
    emptyView: TextView,
    query: String,
    contactsList: MutableList<User>,
    adapter: AddMemberContactAdapter
) {
    // Debounce typing before querying the server
    delay(150)
    // With no stored token the search stops before touching the spinner or the empty view.
    val token = this.sessionManager.tokenFlow.first() ?: return
    progressBar.visibility = View.VISIBLE
    emptyView.visibility = View.GONE

    try {
        val api = RetrofitClient.create { token }
        // A blank query lists the contacts instead of searching
        val data = if (query.isBlank()) {
            val response = api.getContacts()
            if (response.isSuccessful && response.body()?.success == true) {
                response.body()?.data ?: emptyList()
            } else {
                null
            }
        } else {
            val response = api.searchUsers(query)
            if (response.isSuccessful && response.body()?.success == true) {
                response.body()?.data ?: emptyList()
            } else {
                null
            }
        }
        // A failed or unsuccessful response gives null, which leaves the current list and empty
        // view untouched.
        if (data != null) {
            contactsList.clear()
            contactsList.addAll(data)
            // Current member ids are passed so the adapter can tell which results are already in
            // the group.
            val existingIds = membersList.map { it.id }.toSet()
            adapter.updateData(contactsList, existingIds)
            emptyView.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
        }
    } catch (e: Exception) {
        // A search cancelled by newer typing is not a failure; it ends here and shows nothing.
        if (e is CancellationException) throw e
        // Any other exception shows the empty view but keeps the previous results in the list.
        emptyView.visibility = View.VISIBLE
    } finally {
        // Runs on success, failure and exception, so the spinner never stays visible after the
        // request.
        progressBar.visibility = View.GONE
    }
}
