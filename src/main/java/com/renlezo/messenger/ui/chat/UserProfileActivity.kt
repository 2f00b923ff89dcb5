/*
 * Shows another user's profile. It reads the target user id and an optional conversation id from
 * the launching intent, then starts three independent coroutines: one fetches the profile, one
 * fetches the groups both users share, and one counts media messages in the local database. Each
 * coroutine fills its own part of the layout. The fields targetUserId, conversationId,
 * currentAvatarUrl and isUserBlocked are shared state: the loaders write them, and the
 * companion-object handlers read them when the user taps. Blocking and reporting each go through a
 * confirmation dialog before their network call, and every network call first reads the session
 * token.
 */
package com.renlezo.messenger.ui.chat

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.ReportUserRequest
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ActivityUserProfileBinding
import com.renlezo.messenger.ui.base.BaseActivity
import com.renlezo.messenger.ui.call.CallActivity
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Needs the "target_user_id" intent extra. Without it, onCreate closes the screen before any
 * loading starts.
 */
class UserProfileActivity : BaseActivity() {

    private lateinit var binding: ActivityUserProfileBinding
    private lateinit var sessionManager: SessionManager

    /**
     * Blank only until onCreate's check passes. After that it is the path argument of every
     * profile, group, block and report request.
     */
    private var targetUserId: String = ""
    /**
     * May start blank and be filled later by loadSharedMediaCount. The handlers read it when
     * tapped, so a tap before that lookup finishes still sees it blank.
     */
    private var conversationId: String = ""
    /**
     * Holds the avatar value exactly as the server sent it, before any base-URL prefix. It is null
     * until the profile arrives, so an avatar tap before then does nothing.
     */
    private var currentAvatarUrl: String? = null
    /**
     * Set from the profile response and flipped after each successful block request. The block
     * button label and the confirmation dialog's wording both derive from it.
     */
    private var isUserBlocked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sessionManager = SessionManager(this)

        targetUserId = intent.getStringExtra("target_user_id") ?: ""
        conversationId = intent.getStringExtra("conversation_id") ?: ""

        // The return is needed because finish() does not stop the rest of onCreate from running.
        if (targetUserId.isBlank()) {
            finish()
            return
        }

        // The three loaders only launch coroutines and return at once. They therefore run
        // concurrently, their completion order is not fixed, and the listeners are attached before
        // any data has arrived.
        setupUI()
        loadUserProfile()
        loadCommonGroups()
        loadSharedMediaCount()
        setupListeners()
    }

    private fun setupUI() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(ChatUserProfileClickListener(this, 0))
    }

    private fun loadUserProfile() {
        lifecycleScope.launch {
            // first() takes the token once. A null token ends this coroutine silently, with no
            // toast.
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val response = RetrofitClient.create { token }.getUserProfile(targetUserId)
                // Both the HTTP status and the body's success flag must hold. Otherwise the views
                // keep their layout defaults and no message is shown.
                if (response.isSuccessful && response.body()?.success == true) {
                    val user = response.body()?.data
                    if (user != null) {
                        // Falls back to the username when the full name is null or blank. For
                        // example, fullName "" with username "budi" shows "budi".
                        val name = if (user.fullName.isNullOrBlank()) user.username else user.fullName
                        binding.toolbar.title = name
                        binding.tvUserName.text = name
                        // When phone is null, the handle is shown instead, e.g. "@budi".
                        binding.tvUserPhone.text = user.phone ?: "@${user.username}"
                        
                        if (!user.displayRenlezoCode.isNullOrBlank()) {
                            binding.layoutRenlezoCode.visibility = View.VISIBLE
                            binding.tvUserRenlezoCode.text = "PIN: ${user.displayRenlezoCode}"
                            
                            val code = user.displayRenlezoCode
                            // The same listener and code go on both the row and the copy button,
                            // so tapping either one copies the code.
                            binding.layoutRenlezoCode.setOnClickListener(ChatAdapterClickListener(this@UserProfileActivity, 1, code))
                            binding.btnCopyRenlezoCode.setOnClickListener(ChatAdapterClickListener(this@UserProfileActivity, 1, code))
                        } else {
                            binding.layoutRenlezoCode.visibility = View.GONE
                        }

                        // Update status / last_seen label
                        if (user.isActive) {
                            binding.tvUserStatus.text = "Online"
                            binding.tvUserStatus.setTextColor(Color.parseColor("#00C853")) // Green
                        } else {
                            // A missing lastSeen and an unparseable one both end as "Offline" in
                            // gray.
                            if (!user.lastSeen.isNullOrBlank()) {
                                try {
                                    // Parsing last_seen dari server
                                    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                                    // A time ending in "Z" is UTC; any other is taken as device-local.
                                    if (user.lastSeen.endsWith("Z")) inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                                    // parse(String) reads from the start of the text and ignores
                                    // anything after the pattern's seconds field. That is why a
                                    // trailing "Z" or fractional seconds still parse.
                                    val date = inputFormat.parse(user.lastSeen)
                                    // Formats in the device's default time zone, so a UTC value is
                                    // shown as local time.
                                    val outputFormat = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault())
                                    binding.tvUserStatus.text = "Terakhir dilihat: ${outputFormat.format(date!!)}"
                                } catch (e: Exception) {
                                    binding.tvUserStatus.text = "Offline"
                                }
                            } else {
                                binding.tvUserStatus.text = "Offline"
                            }
                            binding.tvUserStatus.setTextColor(Color.parseColor("#999999")) // Gray
                        }

                        // A null URL becomes "", which skips both image loads below and leaves the
                        // avatar and cover views as the layout set them.
                        var avatar = user.avatarUrl ?: ""
                        currentAvatarUrl = avatar
                        if (avatar.isNotBlank()) {
                            // Anything starting with "http" (which includes "https") is used as
                            // is. Other values are treated as server-relative paths and appended
                            // to the base URL by plain concatenation, so any slash between them
                            // comes only from the two strings.
                            if (!avatar.startsWith("http")) {
                                avatar = RetrofitClient.getBaseUrl() + avatar
                            }
                            Glide.with(this@UserProfileActivity)
                                .load(avatar)
                                .circleCrop()
                                .placeholder(R.drawable.ic_renlezo_logo_transparent)
                                .into(binding.ivUserAvatar)
                            
                            // The same image is loaded a second time, center-cropped, to fill the
                            // cover view behind the circular avatar.
                            Glide.with(this@UserProfileActivity)
                                .load(avatar)
                                .centerCrop()
                                .into(binding.ivUserCover)
                        }

                        // Baca status blokir dari backend response
                        isUserBlocked = response.body()?.isBlocked == true
                        // The block state comes from a top-level body field, not from the user
                        // object. If the field is absent, the user counts as not blocked.
                        updateBlockButtonUI()
                    }
                }
            } catch (e: Exception) {
                // Without the profile the block state is unknown, so the user is told (leaving the
                // screen cancels the load; that is no failure to show).
                if (e !is CancellationException) Toast.makeText(this@UserProfileActivity, "Gagal memuat profil", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Called after the profile loads and after each successful toggle, so the button always
     * reflects the current isUserBlocked.
     */
    private fun updateBlockButtonUI() {
        if (isUserBlocked) {
            binding.btnBlock.text = "Buka Blokir Kontak"
            binding.btnBlock.setTextColor(Color.parseColor("#00796B")) // Teal
        } else {
            binding.btnBlock.text = "Blokir Kontak"
            binding.btnBlock.setTextColor(Color.parseColor("#F44336")) // Red
        }
    }

    private fun loadCommonGroups() {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val response = RetrofitClient.create { token }.getCommonGroups(targetUserId)
                if (response.isSuccessful && response.body()?.success == true) {
                    val groups = response.body()?.data ?: emptyList()
                    // The count shows even when it is zero, e.g. "Grup yang sama diikuti (0)".
                    binding.tvCommonGroupsTitle.text = "Grup yang sama diikuti (${groups.size})"

                    if (groups.isEmpty()) {
                        binding.rvCommonGroups.visibility = View.GONE
                        binding.tvNoCommonGroups.visibility = View.VISIBLE
                    } else {
                        binding.rvCommonGroups.visibility = View.VISIBLE
                        binding.tvNoCommonGroups.visibility = View.GONE
                        binding.rvCommonGroups.layoutManager = LinearLayoutManager(this@UserProfileActivity)
                        // Tapping a group opens ChatActivity as a group conversation. contact_id
                        // is empty there, and the name falls back to "Grup" when null.
                        binding.rvCommonGroups.adapter = CommonGroupAdapter(groups) { group ->
                            val intent = Intent(this@UserProfileActivity, ChatActivity::class.java).apply {
                                putExtra("conversation_id", group.id)
                                putExtra("conversation_type", "group")
                                putExtra("contact_name", group.name ?: "Grup")
                                putExtra("contact_id", "")
                                putExtra("contact_avatar", group.avatarUrl ?: "")
                            }
                            startActivity(intent)
                        }
                    }
                }
            } catch (_: Exception) {}
        }
    }

    private fun loadSharedMediaCount() {
        lifecycleScope.launch {
            try {
                // Fetch / resolve conversationId if intent extra is blank
                if (conversationId.isBlank()) {
                    // Leaving here on a null token leaves tvMediaCount untouched, unlike the
                    // blank-id path below, which sets "0".
                    val token = sessionManager.tokenFlow.first() ?: return@launch
                    val conversationResponse = RetrofitClient.create { token }.getConversations()
                    if (conversationResponse.isSuccessful) {
                        val conversations = conversationResponse.body()?.data ?: emptyList()
                        // Cari percakapan 1-on-1 dengan target user ini
                        val activeChat = conversations.find { it.otherUser?.id == targetUserId }
                        if (activeChat != null) {
                            conversationId = activeChat.id
                        }
                    }
                }

                // No conversation found means a count of 0, and the database is not read.
                if (conversationId.isBlank()) {
                    binding.tvMediaCount.text = "0"
                    return@launch
                }

                // Count media/file messages in Room local database
                val localMessages = AppDatabase.getDatabase(this@UserProfileActivity)
                    .messageDao()
                    .getMessagesForConversation(conversationId)
                    .first()

                // first() took a single snapshot, so this count does not change as new messages
                // arrive. A message counts if its type is one of the four listed strings, or if
                // its content or fileUrl contains "http". A plain text message that holds a web
                // address therefore also counts.
                val mediaCount = localMessages.count { msg ->
                    msg.messageType in listOf("image", "video", "doc", "document") ||
                    msg.content?.contains("http") == true || msg.fileUrl?.contains("http") == true
                }
                binding.tvMediaCount.text = mediaCount.toString()
            } catch (e: Exception) {
                // Any failure, including in the database read, shows "0" instead of an error.
                binding.tvMediaCount.text = "0"
            }
        }
    }

    /**
     * Each handler reads the shared fields at tap time, not when it is attached.
     */
    private fun setupListeners() {
        // Avatar Zoom Fullscreen
        binding.ivUserAvatar.setOnClickListener(ChatUserProfileClickListener(this, 1))

        // Tombol Telepon Suara
        binding.btnVoiceCall.setOnClickListener(ChatUserProfileClickListener(this, 2))

        // Tombol Telepon Video
        binding.btnVideoCall.setOnClickListener(ChatUserProfileClickListener(this, 3))

        // Tombol Cari
        binding.btnSearch.setOnClickListener(ChatUserProfileClickListener(this, 4))

        // Tombol Multimedia -> SharedMediaActivity
        binding.btnMedia.setOnClickListener(ChatUserProfileClickListener(this, 5))

        // Tombol Blokir / Buka Blokir
        // The button and its container share one handler, so tapping either opens the same dialog.
        binding.btnBlock.setOnClickListener(ChatUserProfileClickListener(this, 6))
        binding.btnBlockContainer.setOnClickListener(ChatUserProfileClickListener(this, 6))

        // Tombol Laporkan
        // The report button and its container share one handler, so tapping either opens the same
        // dialog.
        binding.btnReport.setOnClickListener(ChatUserProfileClickListener(this, 7))
        binding.btnReportContainer.setOnClickListener(ChatUserProfileClickListener(this, 7))
    }

    /**
     * Builds a full-screen black dialog whose only content is one screen-sized ImageView.
     * FIT_CENTER shows the whole photo uncropped, unlike the circle-cropped avatar.
     */
    private fun showPhotoZoomDialog(imageUrl: String) {
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val photoView = ImageView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
            setBackgroundColor(Color.BLACK)
            setOnClickListener(ChatSearchClickListener(2, dialog))
        }
        var fullUrl = imageUrl
        // Same prefix rule as the avatar load. It is applied here because currentAvatarUrl keeps
        // the unprefixed value.
        if (!fullUrl.startsWith("http")) {
            fullUrl = RetrofitClient.getBaseUrl() + imageUrl
        }
        Glide.with(this).load(fullUrl).placeholder(R.drawable.ic_renlezo_logo_transparent).into(photoView)
        dialog.setContentView(photoView)
        dialog.show()
    }

    /**
     * Starts an outgoing call (is_incoming false). The name is read from the view, so it is only
     * the layout default until the profile loads, and conversationId may still be blank.
     */
    private fun startCallActivity(isVideo: Boolean) {
        val intent = Intent(this, CallActivity::class.java).apply {
            putExtra("target_user_id", targetUserId)
            putExtra("target_user_name", binding.tvUserName.text.toString())
            putExtra("conversation_id", conversationId)
            putExtra("is_video", isVideo)
            putExtra("is_incoming", false)
        }
        startActivity(intent)
    }

    // API aksi blokir / buka blokir kontak
    private fun toggleBlockUser() {
        // The same request is sent whether the user is blocking or unblocking. The local flag
        // flips only after a successful response, so a failure leaves the label and the dialog
        // wording unchanged.
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                val response = RetrofitClient.create { token }.blockUser(targetUserId)
                if (response.isSuccessful && response.body()?.success == true) {
                    isUserBlocked = !isUserBlocked
                    updateBlockButtonUI()
                    // The server's message is preferred, with "Berhasil" used when it is null.
                    val msg = response.body()?.message ?: "Berhasil"
                    Toast.makeText(this@UserProfileActivity, msg, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@UserProfileActivity, "Gagal memproses blokir", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@UserProfileActivity, "Koneksi bermasalah", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun reportUser() {
        lifecycleScope.launch {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            try {
                // The report reason is a fixed text; the user cannot enter their own.
                val request = ReportUserRequest("Spam/Abuse reported from App")
                val response = RetrofitClient.create { token }.reportUser(targetUserId, request)
                if (response.isSuccessful && response.body()?.success == true) {
                    Toast.makeText(this@UserProfileActivity, "Laporan berhasil dikirim", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@UserProfileActivity, "Gagal melaporkan", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@UserProfileActivity, "Koneksi bermasalah", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Each handler takes the activity as a parameter, and with(activity) lets its body reach the
     * activity's private members as if it ran inside the instance.
     */
    companion object {
        @JvmStatic
        fun onNavigationClick(activity: UserProfileActivity, view: View?) = activity.onBackPressedDispatcher.onBackPressed()

        @JvmStatic
        fun onCopyCodeClick(activity: UserProfileActivity, code: String, view: View?): Unit = with(activity) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // "Kode Renlezo" is only the clip's label. The copied text is the bare code, without
            // the "PIN: " prefix shown on screen.
            val clip = ClipData.newPlainText("Kode Renlezo", code)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Kode Renlezo disalin: $code", Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onAvatarClick(activity: UserProfileActivity, view: View?): Unit = with(activity) {
            // A null or blank avatar makes the tap a no-op.
            currentAvatarUrl?.let { url ->
                if (url.isNotBlank()) {
                    showPhotoZoomDialog(url)
                }
            }
        }

        @JvmStatic
        fun onVoiceCallClick(activity: UserProfileActivity, view: View?): Unit = with(activity) {
            startCallActivity(isVideo = false)
        }

        @JvmStatic
        fun onVideoCallClick(activity: UserProfileActivity, view: View?): Unit = with(activity) {
            startCallActivity(isVideo = true)
        }

        @JvmStatic
        fun onSearchClick(activity: UserProfileActivity, view: View?): Unit = with(activity) {
            val intent = Intent(this, ChatSearchActivity::class.java).apply {
                putExtra("conversation_id", conversationId)
                putExtra("contact_id", targetUserId)
                putExtra("contact_name", binding.tvUserName.text.toString())
            }
            startActivity(intent)
        }

        @JvmStatic
        fun onMediaClick(activity: UserProfileActivity, view: View?): Unit = with(activity) {
            // conversationId is blank when the intent gave none and the lookup has not found one,
            // so the user gets a toast instead of an empty media screen.
            if (conversationId.isNotBlank()) {
                val intent = Intent(this, SharedMediaActivity::class.java).apply {
                    putExtra("conversation_id", conversationId)
                }
                startActivity(intent)
            } else {
                Toast.makeText(this, "Belum ada riwayat percakapan dengan kontak ini", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onBlockClick(activity: UserProfileActivity, view: View?): Unit = with(activity) {
            // The dialog offers the opposite of the current state: if the user is not yet blocked,
            // it asks to block.
            val isBlocking = !isUserBlocked
            val title = if (isBlocking) "Blokir Kontak?" else "Buka Blokir Kontak?"
            val message = if (isBlocking) "Apakah Anda yakin ingin memblokir kontak ini? Anda tidak akan menerima pesan dari pengguna ini lagi." else "Apakah Anda ingin membuka blokir kontak ini? Anda akan dapat saling bertukar pesan kembali."
            val positiveBtn = if (isBlocking) "Blokir" else "Buka Blokir"

            // Because the negative button's listener is null, "Batal" just closes the dialog.
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveBtn, ChatUserProfileDialogClickListener(this, 1))
                .setNegativeButton("Batal", null)
                .show()
        }

        @JvmStatic
        fun confirmBlockToggle(activity: UserProfileActivity, dialog: DialogInterface, which: Int) = activity.toggleBlockUser()

        @JvmStatic
        fun onReportClick(activity: UserProfileActivity, view: View?): Unit = with(activity) {
            AlertDialog.Builder(this)
                .setTitle("Laporkan Kontak")
                .setMessage("Apakah Anda yakin ingin melaporkan kontak ini ke admin?")
                .setPositiveButton("Laporkan", ChatUserProfileDialogClickListener(this, 0))
                .setNegativeButton("Batal", null)
                .show()
        }

        @JvmStatic
        fun onReportConfirmed(activity: UserProfileActivity, dialog: DialogInterface, which: Int) = activity.reportUser()

        @JvmStatic
        fun dismissPhotoZoom(dialog: Dialog, view: View?) = dialog.dismiss()
    }
}
