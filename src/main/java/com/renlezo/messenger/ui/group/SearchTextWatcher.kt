/*
 * Passes each edit of a search field to a user search, together with a shared job reference and
 * the views, list and adapter that show the results.
 */
package com.renlezo.messenger.ui.group

import android.text.Editable
import android.text.TextWatcher
import android.widget.ProgressBar
import android.widget.TextView
import com.renlezo.messenger.data.model.User
import kotlin.jvm.internal.Ref

class SearchTextWatcher(
    private val searchJob: Ref.ObjectRef<Any?>,
    private val activity: GroupProfileActivity,
    private val progressBar: ProgressBar,
    private val emptyView: TextView,
    private val contactsList: MutableList<User>,
    private val adapter: AddMemberContactAdapter
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null text becomes an empty query, and surrounding spaces are dropped, so "  ann "
        // searches for "ann".
        val query = s?.toString()?.trim() ?: ""
        GroupProfileActivity.searchUsers(searchJob, activity, progressBar, emptyView, contactsList, adapter, query)
    }
}
