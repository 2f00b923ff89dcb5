/*
 * Shows the signed-in user's conversation list and lets them open a chat, start a private chat by
 * username, or create a group. Once the view exists, the stored token is read off the main thread,
 * and only a non-blank token leads to building a MainViewModel, whose conversation and loading
 * streams then drive the list, the empty state, the spinner and MainActivity's unread badge.
 * Opening a conversation adds its id to a process-wide set that forces its unread count to zero
 * until the server accepts the read mark. The dialogs and network helpers each build their own API
 * client from the current token field and run requests on the IO dispatcher.
 */
package com.renlezo.messenger.ui.main.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.GroupCreateRequest
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.FragmentChatsBinding
import com.renlezo.messenger.ui.chat.ChatActivity
import com.renlezo.messenger.ui.chat.ChatDialogClickListener
import com.renlezo.messenger.ui.main.ConversationAdapter
import com.renlezo.messenger.ui.main.MainActivity
import com.renlezo.messenger.ui.main.MainViewModel
import com.renlezo.messenger.ui.settings.SettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections

/**
 * ChatsFragment — menampilkan daftar percakapan.
 *
 * Memiliki FAB untuk mulai chat baru dan buat grup.
 */
class ChatsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentChatsBinding? = null
    private val binding get() = _binding!!

    private lateinit var viewModel: MainViewModel
    private lateinit var adapter: ConversationAdapter
    /**
     * Empty until the session token is loaded; each client factory lambda below reads this field
     * when it is invoked.
     */
    private var token: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
        setupClickListeners()

        // If the stored token is null or blank, no ViewModel is created, so observeViewModel never
        // runs and onResume skips reloading.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            token = SessionManager(requireContext()).tokenFlow.first() ?: ""
            if (token.isNotBlank()) {
                withContext(Dispatchers.Main) {
                    val api = RetrofitClient.create { token }
                    // The provider is scoped to this fragment, so the factory is only used when no
                    // MainViewModel is stored for it yet; otherwise the existing instance is
                    // returned.
                    viewModel = ViewModelProvider(this@ChatsFragment, object : ViewModelProvider.Factory {
                        @Suppress("UNCHECKED_CAST")
                        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                            MainViewModel(api) as T
                    })[MainViewModel::class.java]
                    observeViewModel()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = ConversationAdapter { conversation ->
            // Tentukan nama tampilan berdasarkan tipe percakapan
            val isGroup = conversation.type == "group"
            // Example: a private chat whose other user has fullName "" and username "budi" shows
            // "budi"; with no other user it falls back to the conversation name, and a name of
            // "Chat" becomes "Bantuan Renlezo".
            val displayName = if (isGroup) {
                conversation.name
            } else {
                conversation.otherUser?.fullName?.ifBlank { conversation.otherUser?.username }
                    ?: conversation.name
            }.let { raw ->
                // Sanitasi: fallback-kan "Chat" dan nilai kosong ke nilai yang valid
                when {
                    raw.isNullOrBlank() -> if (isGroup) "Grup" else "Bantuan Renlezo"
                    raw == "Chat" -> if (isGroup) "Grup" else "Bantuan Renlezo"
                    else -> raw
                }
            }
            // Group chats carry an empty contact id and the group's own avatar, while private
            // chats carry the other user's id, avatar and role, with role defaulting to "user".
            val intent = Intent(requireContext(), ChatActivity::class.java).apply {
                putExtra("conversation_id", conversation.id)
                putExtra("conversation_type", if (isGroup) "group" else "private")
                putExtra("contact_name", displayName)
                putExtra("contact_id", if (isGroup) "" else (conversation.otherUser?.id ?: ""))
                putExtra("contact_avatar", if (isGroup) conversation.avatarUrl ?: "" else (conversation.otherUser?.avatarUrl ?: ""))
                putExtra("contact_role", if (isGroup) "group" else (conversation.otherUser?.role ?: "user"))
            }

            // The set lives in the companion object, so it outlives this fragment and its views.
            // List emissions show these conversations with zero unread until the server has taken
            // the read below.
            openedConversationIds.add(conversation.id)
            // The item passed in is the copy held by the adapter, so zeroing it in place and
            // redrawing updates the row without waiting for a new list emission.
            if (conversation.unreadCount > 0) {
                conversation.unreadCount = 0
                adapter.notifyDataSetChanged()
                // Hitung ulang badge tanpa percakapan yang sudah dibuka
                val totalUnread = (viewModel.conversations.value ?: emptyList()).sumOf {
                    if (openedConversationIds.contains(it.id)) 0 else it.unreadCount
                }
                (activity as? MainActivity)?.updateChatsUnreadBadge(totalUnread)
            }

            // Marking as read is fire-and-forget. The chat opens whether or not this request
            // succeeds; once it does, the server's counts hold again, so later messages are flagged.
            lifecycleScope.launch(Dispatchers.IO) {
                // The id leaves the set only on a successful response. After a failure or an
                // exception it stays in the set, and later emissions keep showing this
                // conversation as read.
                try {
                    val api = RetrofitClient.create { token }
                    if (api.markConversationRead(conversation.id).isSuccessful) openedConversationIds.remove(conversation.id)
                } catch (e: Exception) {
                    // Gagal menandai sebagai dibaca diabaikan
                }
            }
            // Runs right away, before the read request above has finished.
            startActivity(intent)
        }
        // The list uses a vertical linear layout, and fixed size tells RecyclerView that item
        // changes do not resize the list view itself.
        binding.rvConversations.layoutManager = LinearLayoutManager(requireContext())
        binding.rvConversations.adapter = adapter
        binding.rvConversations.setHasFixedSize(true)
    }

    private fun setupClickListeners() {
        binding.fabNewChat.setOnClickListener { showNewChatDialog() }
        binding.fabNewGroup.setOnClickListener { showNewGroupDialog() }
        binding.btnSettings.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
    }

    private fun observeViewModel() {
        // Any emission hides the initial spinner; an empty or null list swaps the list for the
        // empty-state layout.
        viewModel.conversations.observe(viewLifecycleOwner) { list ->
            binding.progressLoading.visibility = View.GONE
            if (list.isNullOrEmpty()) {
                binding.layoutEmpty.visibility = View.VISIBLE
                binding.rvConversations.visibility = View.GONE
            } else {
                binding.layoutEmpty.visibility = View.GONE
                binding.rvConversations.visibility = View.VISIBLE
                // Jika chat sudah dibuka di sesi ini, anggap Read (0 unread)
                val sanitizedList = list.map { conv ->
                    if (openedConversationIds.contains(conv.id)) {
                        conv.copy(unreadCount = 0)
                    } else conv.copy()

                }
                adapter.submitList(sanitizedList)
                
                // Summed after the opened-id override, so the badge matches what the rows show.
                val totalUnread = sanitizedList.sumOf { it.unreadCount }
                (activity as? MainActivity)?.updateChatsUnreadBadge(totalUnread)
            }
        }
        // The spinner is only toggled while the adapter is empty, so a reload does not cover rows
        // that are already visible.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (adapter.itemCount == 0)
                binding.progressLoading.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * A blank or whitespace-only entry closes the dialog without a search.
     */
    private fun showNewChatDialog() {
        val input = EditText(requireContext()).apply {
            hint = "Masukkan username tujuan"
            setPadding(50, 30, 50, 30)
        }
        AlertDialog.Builder(requireContext())
            .setTitle("💬 Mulai Chat Baru")
            .setMessage("Masukkan username pengguna Renlezo:")
            .setView(input)
            .setPositiveButton("Cari & Mulai") { _, _ ->
                val query = input.text.toString().trim()
                if (query.isNotBlank()) searchAndStartChat(query)
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Only the first search result is used. Example: if searching "bud" matches several users, the
     * first one returned is the one chatted with.
     */
    private fun searchAndStartChat(username: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val api = RetrofitClient.create { token }
                val res = api.searchUsers(username)
                // A failed response or a missing body gives null here, which leads to the
                // not-found toast rather than an exception.
                val user = res.body()?.data?.firstOrNull()
                withContext(Dispatchers.Main) {
                    if (user != null) startConvWithUser(user.id, user.fullName, user.avatarUrl ?: "")
                    else Toast.makeText(requireContext(), "Pengguna '$username' tidak ditemukan", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Any exception, network or parsing, ends in this one toast.
                withContext(Dispatchers.Main) { Toast.makeText(requireContext(), "Gagal terhubung ke server", Toast.LENGTH_SHORT).show() }
            }
        }
    }

    /**
     * The two fields are stacked in a vertical layout. The positive button hands both inputs and
     * this fragment to the listener, which reaches onNewGroupConfirmed below.
     */
    private fun showNewGroupDialog() {
        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(50, 30, 50, 30)
        }
        val groupNameInput = EditText(requireContext()).apply { hint = "Nama Grup" }
        val usernamesInput = EditText(requireContext()).apply { hint = "Username anggota (pisahkan dgn koma)" }
        layout.addView(groupNameInput)
        layout.addView(usernamesInput)

        AlertDialog.Builder(requireContext())
            .setTitle("👥 Buat Grup Baru")
            .setMessage("Masukkan nama grup dan username anggota:")
            .setView(layout)
            .setPositiveButton("Buat Grup", ChatDialogClickListener(groupNameInput, usernamesInput, this, 2))
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * Usernames are looked up one at a time, in order, and each lookup waits for the previous one.
     * A name with no match is skipped silently. Example: "ana, x" with no user x creates a group
     * containing only ana's id.
     */
    private fun createGroup(name: String, usernames: List<String>) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val api = RetrofitClient.create { token }
                val memberIds = mutableListOf<String>()
                for (username in usernames) {
                    val searchRes = api.searchUsers(username)
                    val user = searchRes.body()?.data?.firstOrNull()
                    if (user != null) memberIds.add(user.id)
                }
                // Stops before the create request when none of the names matched.
                if (memberIds.isEmpty()) {
                    withContext(Dispatchers.Main) { Toast.makeText(requireContext(), "Tidak ada pengguna yang valid ditemukan", Toast.LENGTH_SHORT).show() }
                    return@launch
                }
                val createRes = api.createGroup(GroupCreateRequest(name = name, member_ids = memberIds))
                // If the response has no conversation_id, nothing else happens: no reload, no
                // navigation and no toast.
                val convId = createRes.body()?.data?.get("conversation_id")
                if (convId != null) withContext(Dispatchers.Main) {
                    // The list is refreshed before the new chat opens, so the group is already
                    // listed when the user comes back.
                    viewModel.loadConversations()
                    startActivity(Intent(requireContext(), ChatActivity::class.java).apply {
                        putExtra("conversation_id", convId)
                        putExtra("contact_name", name)
                        putExtra("contact_id", "")
                    })
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { Toast.makeText(requireContext(), "Gagal membuat grup", Toast.LENGTH_SHORT).show() }
            }
        }
    }

    /**
     * Asks the server for a conversation with the target user and opens ChatActivity with the
     * returned id. A response without an id does nothing.
     */
    private fun startConvWithUser(userId: String, fullName: String?, avatarUrl: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val api = RetrofitClient.create { token }
                val res = api.startConversation(StartConversationRequest(targetUserId = userId))
                val convId = res.body()?.data?.get("conversation_id")
                if (convId != null) withContext(Dispatchers.Main) {
                    startActivity(Intent(requireContext(), ChatActivity::class.java).apply {
                        putExtra("conversation_id", convId)
                        putExtra("contact_name", fullName)
                        putExtra("contact_id", userId)
                        putExtra("contact_avatar", avatarUrl)
                    })
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { Toast.makeText(requireContext(), "Gagal membuat percakapan", Toast.LENGTH_SHORT).show() }
            }
        }
    }

    /**
     * Reloads on every return to the screen, but only after the token has been loaded and the
     * ViewModel built.
     */
    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) viewModel.loadConversations()
    }

    /**
     * Clearing the reference lets the view hierarchy be released while the fragment instance
     * itself lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        // Set global pelacak percakapan yang sudah dibuka (di-reset saat app dibersihkan)
        val openedConversationIds = Collections.synchronizedSet(mutableSetOf<String>())

        /** "Buat Grup" of the new-group dialog (via ChatDialogClickListener selector 2). */
        @JvmStatic
        fun onNewGroupConfirmed(groupNameInput: EditText, usernamesInput: EditText, fragment: ChatsFragment, dialog: DialogInterface, which: Int) {
            // Running inside the fragment's scope gives this companion function access to the
            // private createGroup and the fragment's context. Both fields must be non-blank after
            // trimming. Example: members "ana, budi" splits into ["ana", "budi"].
            with(fragment) {
                val name = groupNameInput.text.toString().trim()
                val members = usernamesInput.text.toString().trim()
                if (name.isNotBlank() && members.isNotBlank()) {
                    val usernames = members.split(",").map { it.trim() }
                    createGroup(name, usernames)
                } else {
                    Toast.makeText(requireContext(), "Harap isi semua kolom", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
