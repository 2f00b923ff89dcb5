/*
 * Reloads the invite contact list whenever the search field changes by passing the trimmed query
 * to loadContacts. It shares the job holder, views, list and adapter with that function. Because
 * the same Ref holds the running job, each keystroke cancels the previous search still waiting on
 * its delay.
 */
package com.renlezo.messenger.ui.call

import android.text.Editable
import android.text.TextWatcher
import android.widget.ProgressBar
import android.widget.TextView
import com.renlezo.messenger.data.model.User
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

// Memuat ulang daftar kontak undangan setiap kali teks pencarian berubah
class InviteSearchWatcher(
    private val searchJob: Ref.ObjectRef<Job?>,
    private val activity: CallActivity,
    private val pbLoading: ProgressBar,
    private val tvEmpty: TextView,
    private val contactsList: MutableList<User>,
    private val adapter: CallContactPickerAdapter
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text becomes an empty query, so a cleared box loads the default contacts instead of
        // running a search.
        val query = s?.toString()?.trim() ?: ""
        loadContacts(searchJob, activity, pbLoading, tvEmpty, contactsList, adapter, query)
    }
}
