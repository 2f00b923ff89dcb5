/*
 * Shows the signed-in user's friends and incoming friend requests on one screen with two tabs,
 * each backed by its own RecyclerView and ListAdapter and sharing one empty-state layout.
 * onViewCreated wires the lists, tab buttons, add-friend dialog and search box, then reads the
 * session token and calls loadAllData, which fetches friends and requests and redraws whichever
 * tab currentTab names. The cached lists myFriends and incomingRequests feed both the tab labels
 * and handleSearch, which filters them without a network call. Accept, reject, send and remove
 * actions each call the API and, on success, reload everything so lists and badges stay in step.
 */
package com.renlezo.messenger.ui.main.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.ApiResponse
import com.renlezo.messenger.data.model.FriendRequest
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.FragmentContactsBinding
import com.renlezo.messenger.databinding.ItemContactBinding
import com.renlezo.messenger.databinding.ItemFriendRequestBinding
import com.renlezo.messenger.ui.call.CallActivity
import com.renlezo.messenger.ui.chat.ChatDialogClickListener
import com.renlezo.messenger.ui.status.loadAvatar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Tab Kontak: daftar teman dan permintaan pertemanan masuk, pencarian, tambah teman, hapus kontak
 * dengan geser, serta obrolan dan panggilan dari baris kontak.
 */
class ContactsFragment : Fragment() {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView so the
     * fragment does not hold views after they are gone.
     */
    private var _binding: FragmentContactsBinding? = null
    /**
     * Throws if read outside the view's lifetime, so it is only usable between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Empty until onViewCreated reads the first value of the session token flow, with null stored
     * as an empty string; each API client below is built with a lambda that reads this field.
     */
    var token: String = ""
    /**
     * Last successfully loaded friends, kept as is when a later friends response fails; it is the
     * source for the friends tab and its count.
     */
    private var myFriends: List<User> = emptyList()
    private var incomingRequests: List<FriendRequest> = emptyList()
    private var outgoingRequests: List<FriendRequest> = emptyList()
    // 0 = friends, 1 = incoming requests
    private var currentTab = 0
    /**
     * Holds the running search so each new keystroke cancels the previous one and only the latest
     * text is searched.
     */
    private var searchJob: Job? = null

    val contactAdapter = ContactAdapter()
    private val requestAdapter = RequestAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentContactsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvContacts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvContacts.adapter = contactAdapter
        // The swipe callback receives this fragment; only the friends list has swipe handling
        // attached.
        ItemTouchHelper(ContactsFragmentSwipeCallback(this)).attachToRecyclerView(binding.rvContacts)
        binding.rvRequests.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRequests.adapter = requestAdapter

        binding.btnTabFriends.setOnClickListener { switchTab(0) }
        binding.btnTabRequests.setOnClickListener { switchTab(1) }
        binding.fabAddFriend.setOnClickListener { showAddFriendDialog() }
        binding.btnAddFriendToolbar.setOnClickListener { showAddFriendDialog() }
        binding.etSearch.doAfterTextChanged { text ->
            searchJob?.cancel()
            // Launched in the view's lifecycle scope, so a pending search also ends when the view
            // is destroyed; null text is searched as an empty string.
            searchJob = viewLifecycleOwner.lifecycleScope.launch { delayedSearch(text?.toString() ?: "") }
        }
        // Shows the friends tab straight away, with empty lists until the first load finishes.
        switchTab(0)

        // The token is read off the main thread, and loadAllData must run after it so the API
        // client sees the real token.
        lifecycleScope.launch(Dispatchers.IO) {
            token = SessionManager(requireContext()).tokenFlow.first() ?: ""
            loadAllData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun loadAllData() {
        // Runs in its own scope, not tied to the fragment's lifecycle, so a load that has already
        // started continues after the view is gone.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = RetrofitClient.create { token }

                // The two calls run one after another, so an exception in any of them skips
                // every UI update below.
                val friendsResp = api.getContacts()
                val requestsResp = api.getContactRequests()

                // The friends list is replaced only when both the HTTP status and the body's
                // success flag are good.
                if (friendsResp.isSuccessful && friendsResp.body()?.success == true) {
                    myFriends = friendsResp.body()?.data ?: emptyList()
                }

                // Incoming requests are replaced on every load; a failed response empties them.
                incomingRequests = requestsResp.body()?.data?.incoming ?: emptyList()

                if (requestsResp.isSuccessful && requestsResp.body()?.success == true) {
                    outgoingRequests = requestsResp.body()?.data?.outgoing ?: emptyList()
                }

                // Redraws with the full, unfiltered list of the active tab, so text in the search
                // box is not reapplied until the next search or tab switch.
                withContext(Dispatchers.Main) {
                    // Tampilkan ulang sesuai tab aktif
                    updateTabBadges()
                    if (currentTab == 0) {
                        displayFriends(myFriends)
                    } else {
                        displayRequests(incomingRequests)
                    }
                }
            } catch (e: Exception) {
                // Kesalahan saat memuat data diabaikan
                withContext(Dispatchers.Main) {
                }
            }
        }
    }

    /**
     * Counts as success only when the HTTP status is good and the body's success flag is true;
     * success refetches all data so the lists and badges are updated.
     */
    private fun acceptRequest(req: FriendRequest) {
        // The answer may come after the user left this screen, so its toast uses the app context.
        val context = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = RetrofitClient.create { token }
                val response = api.acceptFriendRequest(req.id)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful && response.body()?.success == true) {
                        Toast.makeText(context, "Permintaan pertemanan diterima!", Toast.LENGTH_SHORT).show()
                        loadAllData()
                    } else {
                        Toast.makeText(context, "Gagal menerima permintaan", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Unlike acceptRequest, success here is judged by the HTTP status alone, without checking the
     * body's success flag.
     */
    private fun rejectRequest(req: FriendRequest) {
        // The answer may come after the user left this screen, so its toast uses the app context.
        val context = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val api = RetrofitClient.create { token }
                val response = api.rejectFriendRequest(req.id)

                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        Toast.makeText(context, "Permintaan ditolak", Toast.LENGTH_SHORT).show()
                        loadAllData()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun switchTab(tab: Int) {
        currentTab = tab
        // The active tab button is fully opaque and the other is dimmed to half opacity.
        binding.btnTabFriends.alpha = if (tab == 0) 1f else 0.5f
        binding.btnTabRequests.alpha = if (tab == 1) 1f else 0.5f
        // Reapplies the current search text so the newly chosen tab is filtered the same way.
        handleSearch(binding.etSearch.text.toString())
    }

    private fun updateTabBadges() {
        binding.btnTabFriends.text = "Teman (${myFriends.size})"
        // The requests label shows a count only when there are incoming requests: zero gives
        // "Permintaan", two give "Permintaan (2)"; the friends label always shows its count, such
        // as "Teman (0)".
        binding.btnTabRequests.text = if (incomingRequests.isEmpty()) "Permintaan" else "Permintaan (${incomingRequests.size})"
    }

    /** Filters the shown tab by name or username; an empty query shows the whole list. */
    fun handleSearch(query: String) {
        val q = query.trim()
        if (currentTab == 0) {
            // Matching ignores case and checks both names: query " ani " is trimmed to "ani" and
            // matches a friend whose full name is "Daniel".
            displayFriends(myFriends.filter { it.fullName.contains(q, true) || it.username.contains(q, true) })
        } else {
            displayRequests(incomingRequests.filter { it.fullName.contains(q, true) || it.username.contains(q, true) })
        }
    }

    private fun displayFriends(list: List<User>) {
        // Both tabs share one empty-state layout, so each display method hides the other list and
        // rewrites the empty icon and message.
        binding.rvRequests.visibility = View.GONE
        binding.rvContacts.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.layoutEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.tvEmptyIcon.text = "👥"
        binding.tvEmptyMessage.text = "Belum ada teman"
        // An empty list is still submitted so the adapter drops rows left over from an earlier,
        // larger list.
        contactAdapter.submitList(list)
    }

    private fun displayRequests(list: List<FriendRequest>) {
        binding.rvContacts.visibility = View.GONE
        binding.rvRequests.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.layoutEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.tvEmptyIcon.text = "📭"
        binding.tvEmptyMessage.text = "Tidak ada permintaan pertemanan"
        requestAdapter.submitList(list)
    }

    private fun showAddFriendDialog() {
        val input = EditText(requireContext()).apply {
            hint = "No. HP, username, atau kode Renlezo"
            // These values are raw pixels, as setPadding takes pixel values.
            setPadding(50, 30, 50, 30)
        }
        AlertDialog.Builder(requireContext())
            .setTitle("➕ Tambah Teman")
            .setMessage("Masukkan nomor HP, username, atau kode Renlezo:")
            .setView(input)
            .setPositiveButton("Kirim", ChatDialogClickListener(input, this, requireContext(), 3))
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Reports the result of sending a friend request; success needs both a good HTTP status and a
     * true success flag in the body, and then triggers a full reload.
     */
    fun onFriendRequestResponse(response: Response<ApiResponse<Any>>) {
        if (response.isSuccessful && response.body()?.success == true) {
            Toast.makeText(requireContext(), "Permintaan pertemanan terkirim!", Toast.LENGTH_SHORT).show()
            loadAllData()
        } else {
            Toast.makeText(requireContext(), "Gagal mengirim permintaan", Toast.LENGTH_SHORT).show()
        }
    }

    fun onFriendRequestError(e: Exception) {
        Toast.makeText(requireContext(), "Koneksi bermasalah: ${e.message}", Toast.LENGTH_SHORT).show()
    }

    /**
     * Runs in the fragment's lifecycle scope; the list is reloaded after every answered request,
     * whether the removal succeeded or not.
     */
    fun removeContact(user: User) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = RetrofitClient.create { token }.removeContact(user.id)
                withContext(Dispatchers.Main) {
                    if (response.isSuccessful) {
                        Toast.makeText(requireContext(), "Kontak dihapus", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(requireContext(), "Gagal menghapus kontak", Toast.LENGTH_SHORT).show()
                        // Rebinds every row so that any row left displaced by the swipe helper is
                        // drawn in its normal place again.
                        contactAdapter.notifyDataSetChanged()
                    }
                    loadAllData()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    contactAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun startCall(user: User) {
        startActivity(Intent(requireContext(), CallActivity::class.java).apply {
            putExtra("target_user_id", user.id)
            // A blank full name falls back to the username, the same way contact rows show names.
            putExtra("target_user_name", user.fullName.ifBlank { user.username })
            putExtra("target_avatar", user.avatarUrl ?: "")
            // Starts an outgoing voice call with no conversation id; a missing avatar is sent as
            // an empty string.
            putExtra("conversation_id", "")
            putExtra("is_video", false)
            putExtra("is_incoming", false)
        })
    }

    /**
     * Generic holder that keeps the row's view binding, so adapters reach the row's views through
     * it.
     */
    class BindingHolder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)

    /**
     * Inner class so rows can call the fragment's startCall and launch in its lifecycle scope;
     * rows are matched by user id.
     */
    inner class ContactAdapter : ListAdapter<User, BindingHolder<ItemContactBinding>>(diff { it.id }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingHolder(ItemContactBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BindingHolder<ItemContactBinding>, position: Int) {
            val user = getItem(position)
            holder.binding.apply {
                tvFullName.text = user.fullName.ifBlank { user.username }
                tvUsername.text = "@${user.username}"
                loadAvatar(ivAvatar, user.avatarUrl)
                // Listeners are set on every bind, so a recycled row always acts for the user now
                // shown in it; the chat action runs requestConversation on an IO thread.
                btnActionChat.setOnClickListener { lifecycleScope.launch(Dispatchers.IO) { requestConversation(user) } }
                btnActionCall.setOnClickListener { startCall(user) }
            }
        }
    }

    /**
     * Requests are matched by their own id, and each row's buttons call acceptRequest or
     * rejectRequest for that request.
     */
    inner class RequestAdapter : ListAdapter<FriendRequest, BindingHolder<ItemFriendRequestBinding>>(diff { it.id }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BindingHolder(ItemFriendRequestBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: BindingHolder<ItemFriendRequestBinding>, position: Int) {
            val req = getItem(position)
            holder.binding.apply {
                tvFullName.text = req.fullName.ifBlank { req.username }
                tvUsername.text = "@${req.username}"
                // Keeps at most the first ten characters of the timestamp; a shorter value is
                // shown whole.
                tvRequestDate.text = req.createdAt.take(10)
                loadAvatar(ivAvatar, req.avatarUrl)
                btnAccept.setOnClickListener { acceptRequest(req) }
                btnReject.setOnClickListener { rejectRequest(req) }
            }
        }
    }

    companion object {
        /**
         * Builds a DiffUtil callback where rows are the same item when their keys match and have
         * the same contents when == holds, so content equality depends on the model's equals.
         */
        private fun <T : Any> diff(key: (T) -> String) = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T) = key(oldItem) == key(newItem)
            override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
        }

        /** "Kirim" of the add-friend dialog (via ChatDialogClickListener selector 3). */
        @JvmStatic
        fun onAddFriendConfirmed(input: EditText, fragment: ContactsFragment, context: Context, dialog: DialogInterface, which: Int) {
            // The trimmed keyword is passed on unchanged, and the request runs on an IO thread in
            // the fragment's lifecycle scope.
            val keyword = input.text.toString().trim()
            fragment.lifecycleScope.launch(Dispatchers.IO) { fragment.performFriendRequest(keyword) }
        }
    }
}
