/*
 * Shows and edits one group conversation's profile: name, avatar, description, creation date,
 * members and shared media count, plus clear, report, leave and delete actions. onCreate reads the
 * conversation id, first name and avatar from the Intent, builds the views and member list, then
 * loads group details and members over the network and counts media from the local message
 * database. Each action reads the session token, builds an API client, calls the server and
 * changes fields and views only after a successful response. The caller's role, set from the
 * details and then from the member list, decides which admin controls are shown.
 */
package com.renlezo.messenger.ui.group

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.GroupMember
import com.renlezo.messenger.data.model.ManageMemberRequest
import com.renlezo.messenger.data.model.ReportUserRequest
import com.renlezo.messenger.data.model.UpdateGroupProfileRequest
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ActivityGroupProfileBinding
import com.renlezo.messenger.ui.base.BaseActivity
import com.renlezo.messenger.ui.call.CallGroupProfileClickListener
import com.renlezo.messenger.ui.chat.ChatDialogClickListener
import com.renlezo.messenger.ui.chat.SharedMediaActivity
import com.renlezo.messenger.ui.main.MainActivity
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every coroutine here runs in lifecycleScope, so requests still pending when the activity is
 * destroyed are cancelled and their results never reach the views.
 */
class GroupProfileActivity : BaseActivity() {

    private lateinit var binding: ActivityGroupProfileBinding
    /**
     * Every network action reads its token from tokenFlow and stops quietly, with no message, when
     * it is null.
     */
    internal lateinit var sessionManager: SessionManager

    /**
     * Empty when the Intent carries no conversation_id; every request and the local media query
     * use this value as it is.
     */
    private var conversationId: String = ""
    /**
     * Cached profile values: the Intent seeds the name (falling back to "Grup") and the avatar,
     * the details request overwrites all three, and the edit and upload methods each replace one
     * after a successful response.
     */
    private var groupName = ""
    private var groupAvatar = ""
    private var groupDesc = ""
    private var myRole = "member" // "superadmin", "admin", "member"
    /**
     * Filled from userIdFlow in loadGroupProfileAndMembers and empty until then, so the adapter
     * built in setupMembersList starts with an empty id and receives the real one through
     * updateData.
     */
    private var myUserId = ""

    /**
     * The same list object is handed to the adapter and refilled in place by the member load; the
     * add-member dialog reads it to learn who is already in the group.
     */
    internal val membersList = mutableListOf<GroupMember>()
    private lateinit var memberAdapter: GroupMemberAdapter

    /**
     * Registered as a field initializer, so it exists before the activity starts, which the
     * Activity Result API requires. A cancelled picker delivers null and nothing is uploaded.
     */
    private val pickAvatarLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { uploadGroupAvatar(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        // Missing extras fall back to an empty id, the generic name "Grup" and a blank avatar,
        // which updateAvatarDisplay ignores so the placeholders stay.
        conversationId = intent.getStringExtra("conversation_id") ?: ""
        groupName = intent.getStringExtra("group_name") ?: "Grup"
        groupAvatar = intent.getStringExtra("group_avatar") ?: ""

        // Order matters: the binding and the adapter must exist before the loads run, because the
        // member load calls memberAdapter.updateData and a lateinit adapter read earlier would
        // throw.
        setupUI()
        setupMembersList()
        setupListeners()
        loadGroupProfileAndMembers()
        loadSharedMediaCount()
    }

    private fun setupUI() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // The Intent values show at once; the two loading texts stay until the details and member
        // responses replace them.
        binding.toolbar.title = groupName
        binding.tvGroupName.text = groupName
        binding.tvGroupMembersCount.text = "Memuat anggota..."
        binding.tvGroupDesc.text = "Memuat deskripsi..."

        updateAvatarDisplay(groupAvatar)
    }

    private fun setupMembersList() {
        // Built with the current, possibly default, user id and role; the member load later passes
        // the real ones through updateData. Row actions come back through handleMemberAction.
        memberAdapter = GroupMemberAdapter(membersList, myUserId, myRole) { member, action ->
            handleMemberAction(member, action)
        }
        binding.rvMembers.apply {
            layoutManager = LinearLayoutManager(this@GroupProfileActivity)
            adapter = memberAdapter
        }
    }

    private fun setupListeners() {
        // Ubah avatar grup
        binding.ivGroupAvatar.setOnClickListener { onAvatarEditClick() }
        binding.btnEditAvatar.setOnClickListener { onPickAvatarClick() }

        // Edit Profil
        binding.btnEditGroupName.setOnClickListener { onEditNameClick() }
        binding.btnEditGroupDesc.setOnClickListener { onEditDescClick() }

        // Bersama Media
        binding.btnMedia.setOnClickListener { onMediaClick() }

        // Tambah Anggota
        binding.btnAddMember.setOnClickListener { onAddMemberClick() }

        // Bersihkan obrolan
        binding.btnClearChat.setOnClickListener { onClearChatClick() }

        // Laporkan Grup
        binding.btnReportGroup.setOnClickListener { onReportClick() }

        // Keluar Grup
        binding.btnLeaveGroup.setOnClickListener { onLeaveGroupClick() }

        // Hapus Grup
        binding.btnDeleteGroup.setOnClickListener { onDeleteGroupClick() }
    }

    private fun onAvatarEditClick() {
        // Tapping the avatar opens the picker only for superadmin and admin; for any other role
        // the tap does nothing.
        if (myRole == "superadmin" || myRole == "admin") {
            pickAvatarLauncher.launch("image/*")
        }
    }

    private fun onPickAvatarClick() {
        pickAvatarLauncher.launch("image/*")
    }

    private fun onEditNameClick() {
        showEditGroupNameDialog()
    }

    private fun onEditDescClick() {
        showEditGroupDescDialog()
    }

    private fun onMediaClick() {
        startActivity(Intent(this, SharedMediaActivity::class.java).apply {
            putExtra("conversation_id", conversationId)
        })
    }

    private fun onAddMemberClick() {
        showAddMemberDialog()
    }

    private fun onClearChatClick() {
        showClearChatDialog()
    }

    private fun onReportClick() {
        showReportGroupDialog()
    }

    private fun onLeaveGroupClick() {
        // Nothing is sent until the positive button is pressed; Batal only closes the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle("Keluar dari Grup?")
            .setMessage("Apakah Anda yakin ingin keluar dari grup ini? Anda tidak akan lagi menerima pesan dari grup ini.")
            .setPositiveButton("Keluar") { _, _ -> leaveGroup() }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun onDeleteGroupClick() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Hapus Grup Permanen?")
            .setMessage("Tindakan ini permanen. Seluruh riwayat percakapan grup akan dihapus untuk semua orang.")
            .setPositiveButton("Hapus") { _, _ -> deleteGroup() }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun loadGroupProfileAndMembers() {
        lifecycleScope.launch {
            // With no token the load ends silently and the loading texts stay. A null user id
            // becomes empty, which matches no member unless the server sends an empty id.
            val token = sessionManager.tokenFlow.first() ?: return@launch
            val userId = sessionManager.userIdFlow.first() ?: ""
            myUserId = userId

            try {
                val api = RetrofitClient.create(LoadGroupTokenProvider(token))

                // 1. Fetch Group Details
                val detailsRes = api.getGroupDetails(conversationId)
                // Details and members are fetched one after the other: an unsuccessful details
                // response skips only this block and the members still load, but an exception
                // thrown here ends both.
                if (detailsRes.isSuccessful && detailsRes.body()?.success == true) {
                    val details = detailsRes.body()?.data
                    if (details != null) {
                        groupName = details.name
                        groupAvatar = details.avatarUrl ?: ""
                        groupDesc = details.description ?: ""
                        // Provisional: the role taken from the member list below replaces it
                        // whenever the caller is found there.
                        myRole = details.myRole

                        binding.toolbar.title = groupName
                        binding.tvGroupName.text = groupName

                        // A blank avatar leaves the current image, so the Intent avatar or the
                        // placeholders stay.
                        if (groupAvatar.isNotBlank()) {
                            updateAvatarDisplay(groupAvatar)
                        }

                        if (groupDesc.isNotBlank()) {
                            binding.tvGroupDesc.text = groupDesc
                        } else {
                            binding.tvGroupDesc.text = "Belum ada deskripsi grup."
                        }

                        // Format Tanggal Pembuatan
                        if (details.createdAt.isNotBlank()) {
                            // Runs only for a non-blank createdAt; otherwise the row keeps the
                            // visibility the layout gives it. A parse failure hides the row.
                            try {
                                // The pattern has no fraction or zone. parse reads from the start
                                // of the text and ignores anything left over, such as milliseconds
                                // or a trailing "Z". A time ending in "Z" is UTC; any other is
                                // taken as device-local.
                                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                                if (details.createdAt.endsWith("Z")) parser.timeZone = TimeZone.getTimeZone("UTC")
                                val date = parser.parse(details.createdAt)
                                // Output uses an Indonesian locale with a two-digit day, the full
                                // month name and a four-digit year after "Dibuat pada".
                                val formatter = SimpleDateFormat("dd MMMM yyyy", Locale("id", "ID"))
                                date?.let {
                                    binding.tvGroupCreated.text = "Dibuat pada ${formatter.format(it)}"
                                    binding.tvGroupCreated.visibility = View.VISIBLE
                                }
                            } catch (e: Exception) {
                                binding.tvGroupCreated.visibility = View.GONE
                            }
                        }
                    }
                }

                // 2. Fetch Group Members
                val membersRes = api.getConversationMembers(conversationId)
                if (membersRes.isSuccessful && membersRes.body()?.success == true) {
                    // A successful response with null data empties the list and shows 0 members.
                    val members = membersRes.body()?.data ?: emptyList()
                    membersList.clear()
                    membersList.addAll(members)

                    // Perbarui role saya dari daftar anggota
                    val me = members.find { it.id == myUserId }
                    if (me != null) {
                        myRole = me.role
                    }

                    binding.tvGroupMembersCount.text = "${members.size} Anggota"
                    binding.tvMembersHeaderTitle.text = "Anggota Grup (${members.size})"

                    // The adapter receives the refreshed list with the real user id and role, then
                    // the admin controls are shown or hidden. Only a successful member response
                    // reaches this point, so after a failure the controls keep the layout's
                    // visibility.
                    memberAdapter.updateData(membersList, myUserId, myRole)
                    updateRoleBasedUI()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Leaving the screen cancels the load; that is no failure to show.
                if (e !is CancellationException) Toast.makeText(this@GroupProfileActivity, "Gagal memuat info grup", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun loadSharedMediaCount() {
        lifecycleScope.launch {
            try {
                // Hitung jumlah media bersama untuk percakapan grup ini secara lokal
                val messages = AppDatabase.getDatabase(this@GroupProfileActivity)
                    .messageDao().getMessagesForConversation(conversationId).first()
                // A message counts once if its type is image, video, doc or document, or if its
                // content or fileUrl contains "http". A plain text message holding a link
                // therefore counts: three images plus one text with a link gives 4.
                val mediaCount = messages.count {
                    it.messageType == "image" || it.messageType == "video" ||
                    it.messageType == "doc" || it.messageType == "document" ||
                    it.content?.contains("http") == true || it.fileUrl?.contains("http") == true
                }
                binding.tvMediaCount.text = mediaCount.toString()
            } catch (e: Exception) {
                // Any failure reading the database shows 0 instead of the previous count.
                binding.tvMediaCount.text = "0"
            }
        }
    }

    private fun updateAvatarDisplay(url: String) {
        // Blank URLs are ignored so the image already shown and the placeholders stay.
        if (url.isBlank()) return
        // A value starting with "http" (https included) is used as it is; anything else is treated
        // as a path and appended to RetrofitClient.BASE_URL.
        val fullUrl = if (url.startsWith("http")) url else RetrofitClient.BASE_URL + url
        Glide.with(this)
            .load(fullUrl)
            .signature(ObjectKey(System.currentTimeMillis() / (30 * 1000)))
            .centerCrop()
            .placeholder(R.drawable.ic_renlezo_logo_transparent)
            .into(binding.ivGroupAvatar)

        // The same image also fills the cover view, with a different placeholder.
        Glide.with(this)
            .load(fullUrl)
            .signature(ObjectKey(System.currentTimeMillis() / (30 * 1000)))
            .centerCrop()
            .placeholder(R.drawable.bg_abstract)
            .into(binding.ivGroupCover)
    }

    private fun updateRoleBasedUI() {
        // Admin and superadmin both get the edit and add-member controls; any other role string,
        // an unknown one included, is treated as a plain member.
        val isAdmin = myRole == "superadmin" || myRole == "admin"
        val visibility = if (isAdmin) View.VISIBLE else View.GONE

        binding.btnEditGroupName.visibility = visibility
        binding.btnEditGroupDesc.visibility = visibility
        binding.btnEditAvatar.visibility = visibility
        binding.btnAddMember.visibility = visibility

        // The delete button and its divider are shown only for superadmin.
        if (myRole == "superadmin") {
            binding.btnDeleteGroup.visibility = View.VISIBLE
            binding.dividerDeleteGroup.visibility = View.VISIBLE
        } else {
            binding.btnDeleteGroup.visibility = View.GONE
            binding.dividerDeleteGroup.visibility = View.GONE
        }
    }

    // --- DIALOG VIEWS ---

    private fun showAddMemberDialog() {
        // The sheet is rebuilt on every tap; its contact list, adapter and search job holder live
        // only as long as this dialog.
        val dialog = BottomSheetDialog(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_group_member, null)
        dialog.setContentView(dialogView)

        val etSearch = dialogView.findViewById<EditText>(R.id.etSearchContact)
        val pbLoading = dialogView.findViewById<ProgressBar>(R.id.pbLoading)
        val tvEmpty = dialogView.findViewById<TextView>(R.id.tvEmpty)
        val rvContacts = dialogView.findViewById<RecyclerView>(R.id.rvContacts)
        val btnClose = dialogView.findViewById<View>(R.id.btnCloseDialog)

        btnClose.setOnClickListener(CallGroupProfileClickListener(dialog, 1))

        // Shared by the adapter and the searches: each search clears and refills this list in
        // place, then notifies the adapter.
        val contacts = mutableListOf<User>()
        // Existing member ids as the dialog opens; each search hands the adapter the current ones.
        val existingMemberIds = membersList.map { it.id }.toSet()
        // A picked contact is sent to addMemberToGroup; the action handed along runs only after
        // the server confirms the add.
        val addMemberAdapter = AddMemberContactAdapter(contacts, existingMemberIds) { selectedUser ->
            addMemberToGroup(selectedUser, DismissDialogAction(dialog))
        }

        rvContacts.apply {
            layoutManager = LinearLayoutManager(this@GroupProfileActivity)
            adapter = addMemberAdapter
        }

        var searchJob: Job? = null
        fun searchUsers(query: String) {
            // Batalkan pencarian sebelumnya agar hasil lama tidak menimpa yang baru
            searchJob?.cancel()
            searchJob = lifecycleScope.launch {
                pbLoading.visibility = View.VISIBLE
                tvEmpty.visibility = View.GONE
                try {
                    val token = sessionManager.tokenFlow.first() ?: return@launch
                    val api = RetrofitClient.create { token }
                    val res = api.searchUsers(query)
                    contacts.clear()
                    if (res.isSuccessful && res.body()?.success == true) {
                        contacts.addAll(res.body()?.data ?: emptyList())
                    }
                    addMemberAdapter.notifyDataSetChanged()
                    tvEmpty.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
                } catch (e: Exception) {
                    tvEmpty.visibility = View.VISIBLE
                } finally {
                    pbLoading.visibility = View.GONE
                }
            }
        }

        // One holder shared by the text watcher and the first search, so each new search can
        // cancel the one still running; it starts empty, so the first search has nothing to
        // cancel.
        val searchJobRef = Ref.ObjectRef<Any?>()
        etSearch.addTextChangedListener(SearchTextWatcher(searchJobRef, this, pbLoading, tvEmpty, contacts, addMemberAdapter))

        // The empty query fills the list as soon as the dialog opens, before anything is typed.
        searchUsers(searchJobRef, this, pbLoading, tvEmpty, contacts, addMemberAdapter, "")

        dialog.show()
    }

    private fun addMemberToGroup(user: User, onSuccess: () -> Unit) {
        lifecycleScope.launch {
            // Without a token nothing is sent and no message is shown.
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val api = RetrofitClient.create(AddMemberTokenProvider(token))
                val res = api.manageGroupMember(conversationId, ManageMemberRequest("add", user.id))
                if (res.isSuccessful && res.body()?.success == true) {
                    // Falls back to the username when the full name is blank.
                    val displayName = user.fullName.ifBlank { user.username }
                    Toast.makeText(this@GroupProfileActivity, "$displayName berhasil ditambahkan ke grup", Toast.LENGTH_SHORT).show()
                    // The profile and member list are reloaded first, then the success action
                    // runs; a refusal or exception only shows a toast and leaves the dialog as it
                    // is.
                    loadGroupProfileAndMembers()
                    onSuccess()
                } else {
                    // A message from the server, when present, replaces the generic one.
                    val msg = res.body()?.message ?: "Gagal menambahkan anggota"
                    Toast.makeText(this@GroupProfileActivity, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@GroupProfileActivity, "Terjadi kesalahan", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showClearChatDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Bersihkan Obrolan Grup?")
            .setMessage("Semua pesan obrolan di grup ini akan dihapus dari perangkat Anda. Tindakan ini tidak dapat dibatalkan.")
            .setPositiveButton("Bersihkan") { _, _ ->
                clearGroupChat()
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun clearGroupChat() {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                // 1. Call server to clear chat
                val api = RetrofitClient.create(ClearChatTokenProvider(token))
                val res = api.clearChat(conversationId)

                // 2. Hapus dari database lokal terlepas dari kesuksesan server
                AppDatabase.getDatabase(this@GroupProfileActivity).messageDao().clearChat(conversationId)

                // The toast tells which case happened: server and local copies both cleared, or
                // only the local one.
                if (res.isSuccessful && res.body()?.success == true) {
                    Toast.makeText(this@GroupProfileActivity, "Obrolan grup berhasil dibersihkan", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@GroupProfileActivity, "Pesan lokal dibersihkan", Toast.LENGTH_SHORT).show()
                }

                // Recounts media so the shown number reflects the cleared messages.
                loadSharedMediaCount()
            } catch (e: Exception) {
                // 3. Fallback cleanup offline
                AppDatabase.getDatabase(this@GroupProfileActivity).messageDao().clearChat(conversationId)
                Toast.makeText(this@GroupProfileActivity, "Pesan lokal dibersihkan", Toast.LENGTH_SHORT).show()
                loadSharedMediaCount()
            }
        }
    }

    private fun showEditGroupDescDialog() {
        // Prefilled with the current description and the cursor at its end; setSelection is
        // skipped for an empty description.
        val input = EditText(this).apply {
            setText(groupDesc)
            if (groupDesc.isNotEmpty()) {
                setSelection(groupDesc.length)
            }
            setPadding(48, 32, 48, 32)
            hint = "Tulis deskripsi atau tujuan grup..."
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Ubah Tentang Grup")
            .setView(input)
            .setPositiveButton("Simpan") { _, _ ->
                val newDesc = input.text.toString().trim()
                updateGroupDesc(newDesc)
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun updateGroupDesc(newDesc: String) {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val api = RetrofitClient.create(UpdateGroupDescTokenProvider(token))
                val res = api.updateGroupProfile(conversationId, UpdateGroupProfileRequest(description = newDesc))
                if (res.isSuccessful && res.body()?.success == true) {
                    groupDesc = newDesc
                    // An empty description shows the same placeholder text the load uses.
                    binding.tvGroupDesc.text = newDesc.ifBlank { "Belum ada deskripsi grup." }
                    Toast.makeText(this@GroupProfileActivity, "Deskripsi grup berhasil diperbarui", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@GroupProfileActivity, "Gagal mengubah deskripsi", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@GroupProfileActivity, "Terjadi kesalahan: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showEditGroupNameDialog() {
        val input = EditText(this).apply {
            setText(groupName)
            setSelection(groupName.length)
            setPadding(48, 32, 48, 32)
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Ubah Nama Grup")
            .setView(input)
            .setPositiveButton("Simpan") { _, _ ->
                val newName = input.text.toString().trim()
                // An empty or unchanged name sends nothing; the dialog closes either way.
                if (newName.isNotEmpty() && newName != groupName) {
                    updateGroupName(newName)
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun updateGroupName(newName: String) {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val api = RetrofitClient.create(UpdateGroupNameTokenProvider(token))
                val res = api.updateGroupProfile(conversationId, UpdateGroupProfileRequest(name = newName))
                if (res.isSuccessful && res.body()?.success == true) {
                    // The field and both views change only after the server accepts, so a failure
                    // leaves the old name showing.
                    groupName = newName
                    binding.toolbar.title = newName
                    binding.tvGroupName.text = newName
                    Toast.makeText(this@GroupProfileActivity, "Nama grup berhasil diubah", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@GroupProfileActivity, "Gagal mengubah nama grup", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@GroupProfileActivity, "Terjadi kesalahan: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun handleMemberAction(member: GroupMember, action: String) {
        // Only promote, demote and remove are known; any other action returns before a dialog is
        // shown.
        val message = when (action) {
            "promote" -> "Jadikan ${member.fullName} sebagai Admin?"
            "demote" -> "Turunkan ${member.fullName} dari posisi Admin?"
            "remove" -> "Keluarkan ${member.fullName} dari grup?"
            else -> return
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Konfirmasi")
            .setMessage(message)
            .setPositiveButton("Ya", ChatDialogClickListener(this, member, action, 1))
            .setNegativeButton("Batal", null)
            .show()
    }

    /**
     * The action string goes to the server unchanged with the member id; on success the whole
     * profile and member list are reloaded so roles and counts match the server.
     */
    private fun executeMemberManagement(userId: String, action: String) {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val api = RetrofitClient.create(MemberManagementTokenProvider(token))
                val res = api.manageGroupMember(conversationId, ManageMemberRequest(action, userId))
                if (res.isSuccessful && res.body()?.success == true) {
                    Toast.makeText(this@GroupProfileActivity, "Anggota berhasil diperbarui", Toast.LENGTH_SHORT).show()
                    loadGroupProfileAndMembers()
                } else {
                    val msg = res.body()?.message ?: "Gagal memproses aksi"
                    Toast.makeText(this@GroupProfileActivity, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@GroupProfileActivity, "Terjadi kesalahan", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun leaveGroup() {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val api = RetrofitClient.create(LeaveGroupTokenProvider(token))
                val res = api.leaveGroup(conversationId)
                if (res.isSuccessful && res.body()?.success == true) {
                    Toast.makeText(this@GroupProfileActivity, "Anda telah keluar dari grup", Toast.LENGTH_SHORT).show()
                    // CLEAR_TOP with NEW_TASK returns to MainActivity and removes activities above
                    // it in the task, and finish closes this screen, so Back does not lead into a
                    // group the user has left.
                    startActivity(Intent(this@GroupProfileActivity, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                    finish()
                } else {
                    val msg = res.body()?.message ?: "Gagal keluar dari grup"
                    Toast.makeText(this@GroupProfileActivity, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@GroupProfileActivity, "Gagal keluar: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun deleteGroup() {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val api = RetrofitClient.create(DeleteGroupTokenProvider(token))
                val res = api.deleteGroup(conversationId)
                if (res.isSuccessful && res.body()?.success == true) {
                    Toast.makeText(this@GroupProfileActivity, "Grup berhasil dihapus permanen", Toast.LENGTH_SHORT).show()
                    // The same exit as leaveGroup, taken once the server confirms the deletion.
                    startActivity(Intent(this@GroupProfileActivity, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                    finish()
                } else {
                    val msg = res.body()?.message ?: "Gagal menghapus grup"
                    Toast.makeText(this@GroupProfileActivity, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@GroupProfileActivity, "Gagal menghapus grup: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun uploadGroupAvatar(uri: Uri) {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch

            // The content URI is copied into a temp file in the cache dir, because the request
            // body is built from a File. A null input stream ends the upload with no message; a
            // failed copy shows a toast.
            val tempFile = try {
                val inputStream = contentResolver.openInputStream(uri) ?: return@launch
                // use closes both streams even if copyTo throws.
                File.createTempFile("group_avatar_", ".jpg", cacheDir).apply {
                    FileOutputStream(this).use { output ->
                        inputStream.use { it.copyTo(output) }
                    }
                }
            } catch (e: Exception) {
                Toast.makeText(this@GroupProfileActivity, "Terjadi kesalahan saat mengunggah", Toast.LENGTH_SHORT).show()
                return@launch
            }

            try {
                val requestBody = tempFile.asRequestBody("image/*".toMediaTypeOrNull())
                val avatarPart = MultipartBody.Part.createFormData("avatar", tempFile.name, requestBody)

                val api = RetrofitClient.create(UploadGroupAvatarTokenProvider(token))
                val res = api.uploadGroupAvatar(conversationId, avatarPart)
                
                if (res.isSuccessful && res.body()?.success == true) {
                    // The new URL comes from the "avatar_url" key; when that is missing or blank
                    // the success toast still shows but the image is not refreshed.
                    val avatarUrlStr = res.body()?.data?.get("avatar_url") ?: ""
                    if (avatarUrlStr.isNotBlank()) {
                        groupAvatar = avatarUrlStr
                        updateAvatarDisplay(avatarUrlStr)
                    }
                    Toast.makeText(this@GroupProfileActivity, "Foto grup berhasil diperbarui!", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@GroupProfileActivity, "Gagal memperbarui foto grup", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@GroupProfileActivity, "Terjadi kesalahan saat mengunggah", Toast.LENGTH_SHORT).show()
            } finally {
                // The temp copy is removed once the request ends, whether the upload succeeded,
                // failed or threw.
                tempFile.delete()
            }
        }
    }

    private fun showReportGroupDialog() {
        val input = EditText(this).apply {
            hint = "Tuliskan alasan pelaporan grup ini..."
            setPadding(48, 32, 48, 32)
        }

        MaterialAlertDialogBuilder(this)
            .setTitle("Laporkan Grup")
            .setMessage("Laporan Anda akan ditinjau secara rahasia oleh tim keamanan Nexora.")
            .setView(input)
            .setPositiveButton("Kirim Laporan") { _, _ ->
                val reason = input.text.toString().trim()
                // A blank reason sends nothing and only shows a toast; the dialog closes either
                // way.
                if (reason.isNotBlank()) {
                    reportGroup(reason)
                } else {
                    Toast.makeText(this, "Alasan laporan tidak boleh kosong", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun reportGroup(reason: String) {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val api = RetrofitClient.create(ReportGroupTokenProvider(token))
                // The reason is sent in a ReportUserRequest against this conversation id.
                val res = api.reportGroup(conversationId, ReportUserRequest(reason))
                if (res.isSuccessful && res.body()?.success == true) {
                    Toast.makeText(this@GroupProfileActivity, "Laporan berhasil dikirim. Terima kasih atas partisipasi Anda.", Toast.LENGTH_LONG).show()
                } else {
                    val msg = res.body()?.message ?: "Gagal mengirim laporan"
                    Toast.makeText(this@GroupProfileActivity, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@GroupProfileActivity, "Terjadi kesalahan: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        /** The add-member dialog's close button (CallGroupProfileClickListener). */
        @JvmStatic
        fun dismissAddMemberDialog(dialog: BottomSheetDialog, view: View) {
            dialog.dismiss()
        }

        /** "Ya" on the member action confirmation (ChatDialogClickListener selector 1). */
        @JvmStatic
        fun confirmMemberAction(activity: GroupProfileActivity, member: GroupMember, action: String, dialog: DialogInterface, which: Int) {
            activity.executeMemberManagement(member.id, action)
        }

        /**
         * One add-member search (SearchTextWatcher and the dialog's first fill): cancels the one
         * still running in searchJob and starts searchUsers of SearchUsers.kt.
         */
        fun searchUsers(
            searchJob: Ref.ObjectRef<Any?>,
            activity: GroupProfileActivity,
            progressBar: ProgressBar,
            emptyView: TextView,
            contactsList: MutableList<User>,
            adapter: AddMemberContactAdapter,
            query: String
        ) {
            // Batalkan pencarian sebelumnya agar hasil lama tidak menimpa yang baru
            (searchJob.element as? Job)?.cancel()
            // The new Job is stored back in the shared holder so the next call can cancel it; the
            // as? cast above skips an empty or non-Job holder.
            searchJob.element = activity.lifecycleScope.launch {
                // The search runs in the activity's lifecycleScope, so destroying the activity
                // also cancels a pending search.
                activity.searchUsers(progressBar, emptyView, query, contactsList, adapter)
            }
        }
    }
}
