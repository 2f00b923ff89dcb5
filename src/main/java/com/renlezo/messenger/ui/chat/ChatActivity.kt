/*
 * Runs one conversation screen. It reads the conversation and contact from the intent extras and
 * reads the session token and user id synchronously. It then builds the views, the view model and
 * the flow collectors that redraw the screen. Most user actions live in @JvmStatic companion
 * functions that take the activity as a parameter and reach its private state. Text goes straight
 * to viewModel.sendMessageOptimistic, while files and voice notes are first uploaded to obtain a
 * file_url. Forwarding opens another ChatActivity whose extras make it send the message once, on
 * its first creation.
 */
package com.renlezo.messenger.ui.chat

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaRecorder
import android.media.ToneGenerator
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.databinding.ActivityChatBinding
import com.renlezo.messenger.ui.base.BaseActivity
import com.renlezo.messenger.ui.call.CallActivity
import com.renlezo.messenger.ui.group.GroupProfileActivity
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Layar percakapan pribadi atau grup. Extra: "conversation_id", "conversation_type" ("group" atau
 * "private"), "contact_name", "contact_id", "contact_avatar", "contact_role"; beberapa pembuka tidak
 * mengirim semuanya, dan contact_id kosong berarti grup. Pesan yang diteruskan dari layar lain datang
 * lewat "forward_content", "forward_type" dan "forward_file_url".
 */
class ChatActivity : BaseActivity() {

    /**
     * Set in onCreate: binding first, adapter in setupUI and viewModel in setupViewModel. Any use
     * before that throws.
     */
    lateinit var binding: ActivityChatBinding
    lateinit var adapter: ChatAdapter
    lateinit var viewModel: ChatViewModel
    /**
     * Read from the session before setupUI, because the adapter uses it to tell the user's own
     * messages apart.
     */
    var currentUserId: String = ""
    var contactName: String = ""
    var isVipProtected: Boolean = false

    private lateinit var sessionManager: SessionManager
    private var token: String = ""
    private var conversationId: String = ""
    private var conversationType: String = ""
    private var contactId: String = ""
    private var contactAvatar: String = ""
    private var contactRole: String = ""
    /**
     * Set by startReply, sent with the next text message, then cleared by onCancelReplyClick.
     */
    private var replyToMessage: Message? = null
    /**
     * The last typing state sent, so notifyTyping fires only when the field switches between empty
     * and non-empty, not on every keystroke.
     */
    private var typingSent = false
    /**
     * Set from the attach menu before the picker opens; uploadFile copies it before starting the
     * upload.
     */
    private var attachType = "image"
    /**
     * Non-null only while recording; stopRecordingAndSend clears it before stopping.
     */
    private var mediaRecorder: MediaRecorder? = null
    private var voiceFile: File? = null
    /**
     * A mutable box shared with StickerClickHandler, so both read and write the same value.
     */
    private val lastStickerClickTime = Ref.LongRef()
    private lateinit var locationPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var pickMediaLauncher: ActivityResultLauncher<Intent>

    /**
     * For example, a missing conversation_type with an empty contact_id counts as a group, while a
     * missing type with a contact_id set counts as private.
     */
    private val isGroup: Boolean get() = conversationType == "group" || contactId.isBlank()

    /**
     * Covers the casts of ChatResultListener to the typed callbacks below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        conversationId = intent.getStringExtra("conversation_id") ?: ""
        conversationType = intent.getStringExtra("conversation_type") ?: ""
        contactName = intent.getStringExtra("contact_name") ?: ""
        contactId = intent.getStringExtra("contact_id") ?: ""
        contactAvatar = intent.getStringExtra("contact_avatar") ?: ""
        contactRole = intent.getStringExtra("contact_role") ?: ""

        sessionManager = SessionManager(this)
        // runBlocking waits for both values before any view or the view model uses them; only the
        // first stored value is read.
        runBlocking {
            token = sessionManager.tokenFlow.first() ?: ""
            currentUserId = sessionManager.userIdFlow.first() ?: ""
        }

        // ChatResultListener menerima hasil apa pun (Object) dan memilah menurut selektornya.
        locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ChatResultListener(this, 0) as ActivityResultCallback<Boolean>)
        // Both launchers must be registered during onCreate, before the activity starts, as the
        // activity-result API requires.
        pickMediaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ChatResultListener(this, 1) as ActivityResultCallback<ActivityResult>)

        // Order matters: the adapter needs currentUserId, and the collectors and the forwarded
        // send need the view model that setupViewModel creates.
        setupUI()
        setupViewModel()
        observeViewModel()
        checkVip()
        // Only on first creation, so rotating the screen does not send the forwarded message a
        // second time.
        if (savedInstanceState == null) sendForwardedMessage()

        // Beberapa pembuka (notifikasi, grup baru) tidak membawa avatar: ambil dari server.
        if (contactAvatar.isBlank()) {
            lifecycleScope.launch {
                try {
                    // A group avatar comes from the group details and a private one from the
                    // contact's profile. Any failure leaves the avatar empty without a message.
                    val api = RetrofitClient.create(OnCreateApiTokenProvider(token))
                    contactAvatar = (if (isGroup) api.getGroupDetails(conversationId).body()?.data?.avatarUrl
                        else api.getUserProfile(contactId).body()?.data?.avatarUrl) ?: ""
                    showAvatar()
                } catch (_: Exception) {}
            }
        }
    }

    private fun setupUI() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.tvContactName.text = contactName
        showAvatar()

        binding.tabEmoji.setOnClickListener(ChatActivityClickListener(this, 0))
        binding.tabSticker.setOnClickListener(ChatActivityClickListener(this, 1))
        binding.etMessage.setOnClickListener(ChatActivityClickListener(this, 2))
        binding.btnBack.setOnClickListener(ChatActivityClickListener(this, 3))
        binding.btnAudioCall.setOnClickListener(ChatActivityClickListener(this, 4))
        binding.btnVideoCall.setOnClickListener(ChatActivityClickListener(this, 5))
        binding.btnSend.setOnClickListener(ChatActivityClickListener(this, 6))
        binding.btnCancelReply.setOnClickListener(ChatActivityClickListener(this, 7))
        binding.btnEmoji.setOnClickListener(ChatActivityClickListener(this, 8))
        binding.btnAttach.setOnClickListener(ChatActivityClickListener(this, 9))
        binding.btnMore.setOnClickListener(ChatActivityClickListener(this, 10))
        binding.layoutTitle.setOnClickListener(ChatActivityClickListener(this, 11))
        binding.ivContactAvatar.setOnClickListener(ChatActivityClickListener(this, 11))

        // The two lambdas let the adapter open the options dialog for a message and jump to a
        // quoted message.
        adapter = ChatAdapter(currentUserId, isGroup, { showMessageOptions(it) }, { scrollToQuoted(it) })
        // Daftar dibalik: posisi 0 (pesan terbaru) ada di bawah.
        binding.rvMessages.layoutManager = LinearLayoutManager(this).apply { reverseLayout = true }
        binding.rvMessages.adapter = adapter
        binding.rvMessages.setOnTouchListener(ChatTouchListener(this, 0))
        binding.btnVoice.setOnTouchListener(ChatTouchListener(this, 1))

        binding.emojiView.setUp(binding.root, null, null, binding.etMessage)
        // Stickers are shown in a grid of four columns.
        binding.rvStickers.layoutManager = GridLayoutManager(this, 4)
        binding.rvStickers.adapter = StickerAdapter(STICKERS, StickerClickHandler(lastStickerClickTime, binding.rvStickers, this))

        // For example, typing "h" sends true once, further letters send nothing, and clearing the
        // field sends false once.
        binding.etMessage.doAfterTextChanged { text ->
            val typing = !text.isNullOrEmpty()
            if (typing != typingSent) {
                typingSent = typing
                viewModel.notifyTyping(typing)
            }
        }
    }

    private fun showAvatar() {
        // A blank value leaves whatever image the view already shows.
        if (contactAvatar.isBlank()) return
        Glide.with(this).load(fullUrl(contactAvatar)).circleCrop().into(binding.ivContactAvatar)
    }

    private fun setupViewModel() {
        val api = RetrofitClient.create(SetupViewModelApiTokenProvider(token))
        val messageDao = AppDatabase.getDatabase(this).messageDao()
        // ViewModelProvider returns the existing model after rotation, so the factory, with its
        // new socket object and token, is used only on first creation.
        viewModel = ViewModelProvider(this, ChatViewModelFactory(api, RenlezoWebSocket(), this, token, messageDao)).get(ChatViewModel::class.java)
        // Model yang bertahan saat layar diputar sudah memuat percakapan ini; presence hanya untuk obrolan pribadi.
        if (viewModel.currentConversationId != conversationId) viewModel.loadMessages(conversationId, if (isGroup) "" else contactId)
    }

    private fun observeViewModel() {
        // These collectors run in lifecycleScope, so they stop when the activity is destroyed but
        // keep running while it is in the background.
        lifecycleScope.launch { viewModel.messages.collect(MessageListCollector(this@ChatActivity)) }
        lifecycleScope.launch { viewModel.isTyping.collect(TypingIndicatorCollector(this@ChatActivity)) }
        lifecycleScope.launch { viewModel.isContactOnline.collect(OnlineStatusCollector(this@ChatActivity)) }
        lifecycleScope.launch { viewModel.connectionState.collect(ConnectionStatusCollector(this@ChatActivity)) }
        lifecycleScope.launch { viewModel.incomingMessageReceived.collect(ReceiveSoundCollector(this@ChatActivity)) }
        // Null values show nothing.
        viewModel.error.observe(this, ObserverWrapper { message ->
            if (message != null) Toast.makeText(this, message.toString(), Toast.LENGTH_SHORT).show()
        })
    }

    /**
     * Obrolan dengan akun ber-role selain "user" (mis. ASN) dilindungi dari tangkapan layar. Role
     * diambil dari profil kontak di server; extra "contact_role" dipakai bila server tidak menjawab.
     */
    private fun checkVip() {
        // Groups never get this protection.
        if (isGroup) return
        lifecycleScope.launch {
            // Starts from the intent's role, and a profile response overrides it. For example,
            // extra "user" with server role "asn" is protected, while an unreachable server with
            // an empty extra is not.
            var role = contactRole
            try {
                val response = RetrofitClient.create(CheckVipApiTokenProvider(token)).getUserProfile(contactId)
                response.body()?.data?.role?.let { role = it }
            } catch (_: Exception) {}
            // A mutable box handed to VipProtectionUpdate.
            val isVip = Ref.BooleanRef()
            isVip.element = role.isNotBlank() && role != "user"
            VipProtectionUpdate(this@ChatActivity, isVip).update()
        }
    }

    /** Daftar percakapan tujuan dari server; obrolan tujuan dibuka dan mengirim pesan itu sebagai terusan. */
    private fun setupForward(message: Message) {
        lifecycleScope.launch {
            try {
                val response = RetrofitClient.create(SetupForwardApiTokenProvider(token)).getConversations()
                // A missing body gives an empty list and an empty dialog.
                val targets = response.body()?.data ?: emptyList()
                // The label falls back from the conversation name to the other user's full name,
                // then to "Chat"; the same label becomes contact_name in the opened chat.
                val names = targets.map { it.name ?: it.otherUser?.fullName ?: "Chat" }
                AlertDialog.Builder(this@ChatActivity)
                    .setTitle("Teruskan ke")
                    .setItems(names.toTypedArray()) { _, which ->
                        val target = targets[which]
                        // The new screen sends the message itself through sendForwardedMessage;
                        // this screen stays open underneath.
                        startActivity(Intent(this@ChatActivity, ChatActivity::class.java).apply {
                            putExtra("conversation_id", target.id)
                            putExtra("conversation_type", target.type)
                            putExtra("contact_name", names[which])
                            putExtra("contact_id", target.otherUser?.id ?: "")
                            putExtra("contact_avatar", target.otherUser?.avatarUrl ?: target.avatarUrl ?: "")
                            putExtra("forward_content", message.content ?: "")
                            putExtra("forward_type", message.messageType)
                            // A null fileUrl stores a null extra, which getStringExtra in the
                            // target returns as null.
                            putExtra("forward_file_url", message.fileUrl)
                        })
                    }
                    .show()
            } catch (_: Exception) {
                Toast.makeText(this@ChatActivity, "Koneksi bermasalah", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun sendForwardedMessage() {
        // Without forward_type nothing is sent, so an ordinary open of the screen skips this.
        val type = intent.getStringExtra("forward_type") ?: return
        viewModel.sendMessageOptimistic(intent.getStringExtra("forward_content") ?: "", type, intent.getStringExtra("forward_file_url"), isForwarded = true)
    }

    private fun showMessageOptions(message: Message) {
        val mine = message.senderId == currentUserId
        // Build order is display order. An own text message that is not deleted gives Balas,
        // Teruskan, Salin, Edit, Hapus untuk saya and Hapus untuk semua, while a deleted message
        // from someone else gives only Hapus untuk saya.
        val options = ArrayList<String>()
        if (!message.isDeleted) {
            options.add(OPTION_REPLY)
            options.add(OPTION_FORWARD)
            if (message.messageType == "text") options.add(OPTION_COPY)
            if (mine && message.messageType == "text") options.add(OPTION_EDIT)
        }
        options.add(OPTION_DELETE_FOR_ME)
        if (mine && !message.isDeleted) options.add(OPTION_DELETE_FOR_EVERYONE)
        AlertDialog.Builder(this)
            .setItems(options.toTypedArray(), ChatDialogClickListener(options, message, this, 0))
            .show()
    }

    private fun startReply(message: Message) {
        replyToMessage = message
        binding.tvReplyPreviewName.text = senderNameOf(message)
        binding.tvReplyPreviewText.text = previewOf(message)
        binding.layoutReplyPreview.visibility = View.VISIBLE
        binding.etMessage.requestFocus()
    }

    private fun showEditDialog(message: Message) {
        val input = EditText(this).apply { setText(message.content) }
        AlertDialog.Builder(this)
            .setTitle("Edit Pesan")
            .setView(input)
            .setPositiveButton("Simpan") { _, _ ->
                val newContent = input.text.toString().trim()
                // An edit that is blank after trimming is ignored.
                if (newContent.isNotEmpty()) viewModel.editMessage(message.id, newContent)
            }
            .setNegativeButton("Batal", null)
            .show()
    }

    private fun scrollToQuoted(message: Message) {
        // Searches only the loaded messages, so nothing happens when the quoted one is not in the
        // list. The index is an adapter position, counted from the newest message.
        val index = adapter.currentList.indexOfFirst { it.id == message.replyToId }
        if (index >= 0) binding.rvMessages.scrollToPosition(index)
    }

    private fun senderNameOf(message: Message): String =
        message.sender?.fullName?.takeIf { it.isNotBlank() } ?: if (message.senderId == currentUserId) "Saya" else contactName

    /**
     * Short text for the reply preview; a document shows its file name, which uploadFile stores as
     * the message content.
     */
    private fun previewOf(message: Message): String = when (message.messageType) {
        "image" -> "📷 Foto"
        "video" -> "🎥 Video"
        "voice", "audio" -> "🎤 Pesan suara"
        "document", "doc" -> "📄 ${message.content ?: "Dokumen"}"
        "location" -> "📍 Lokasi"
        "sticker" -> "Stiker"
        else -> message.content ?: ""
    }

    private fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.etMessage.windowToken, 0)
    }

    private fun hideEmojiPanel() {
        binding.layoutEmojiStickerPanel.visibility = View.GONE
        binding.btnEmoji.setImageResource(R.drawable.ic_smile)
    }

    private fun startCall(isVideo: Boolean) {
        // Starts the caller side of a call: is_incoming is false and no SDP offer is passed.
        startActivity(Intent(this, CallActivity::class.java).apply {
            putExtra("target_user_id", contactId)
            putExtra("target_user_name", contactName)
            putExtra("target_avatar", contactAvatar)
            putExtra("conversation_id", conversationId)
            putExtra("is_video", isVideo)
            putExtra("is_incoming", false)
        })
    }

    private fun startRecording() {
        // Without permission this only asks for it, and the press records nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
            return
        }
        // The recording goes to a temporary .m4a file in cacheDir.
        val file = File.createTempFile("voice_", ".m4a", cacheDir)
        // MediaRecorder setters must run in this order: source, format, encoder and output file,
        // then prepare and start.
        mediaRecorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
        voiceFile = file
        binding.btnVoice.setImageResource(R.drawable.ic_stop)
    }

    private fun stopRecordingAndSend() {
        // Returns when nothing is recording, for example on the release that follows a press which
        // only asked for permission.
        val recorder = mediaRecorder ?: return
        // The field is cleared before stopping, so an UP and a CANCEL arriving together act only
        // once.
        mediaRecorder = null
        binding.btnVoice.setImageResource(R.drawable.ic_mic)
        val file = voiceFile
        voiceFile = null
        try {
            recorder.stop()
        } catch (_: RuntimeException) {
            // stop() gagal bila tekanan terlalu singkat sehingga tidak ada suara yang terekam.
            recorder.release()
            file?.delete()
            return
        }
        recorder.release()
        if (file != null) uploadAudio(file)
    }

    private fun uploadAudio(file: File) {
        lifecycleScope.launch {
            try {
                // audio/mp4 matches the MPEG_4 container with AAC used for recording.
                val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("audio/mp4".toMediaTypeOrNull()))
                val response = RetrofitClient.create(UploadAudioApiTokenProvider(token)).uploadFile(conversationId, part)
                // The upload counts as successful only with a successful response and a
                // data["file_url"].
                val url = response.body()?.data?.get("file_url")
                if (response.isSuccessful && url != null) {
                    // A voice message sends empty text, with the uploaded URL as its file.
                    viewModel.sendMessageOptimistic("", "voice", url)
                    playSendSound()
                } else {
                    Toast.makeText(this@ChatActivity, "Gagal mengirim pesan suara", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@ChatActivity, "Gagal mengirim pesan suara", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Dokumen membawa nama berkas sebagai isi pesan; gambar dan video hanya URL-nya. */
    private fun uploadFile(uri: Uri) {
        // Copied before the coroutine starts, so the upload keeps the type chosen when the picker
        // opened.
        val type = attachType
        lifecycleScope.launch {
            try {
                // Uses the provider's display name, then the last path segment, then "file".
                val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: uri.lastPathSegment ?: "file"
                // The whole file is read into memory off the main thread; a null stream ends the
                // upload without a message.
                val bytes = withContext(Dispatchers.IO) { contentResolver.openInputStream(uri)?.use { it.readBytes() } } ?: return@launch
                val mime = contentResolver.getType(uri) ?: "application/octet-stream"
                val part = MultipartBody.Part.createFormData("file", name, bytes.toRequestBody(mime.toMediaTypeOrNull()))
                val response = RetrofitClient.create(UploadFileApiTokenProvider(token)).uploadFile(conversationId, part)
                val url = response.body()?.data?.get("file_url")
                if (response.isSuccessful && url != null) {
                    // A document sends the server's file_name, falling back to the local name;
                    // images and videos send empty text.
                    viewModel.sendMessageOptimistic(if (type == "document") response.body()?.data?.get("file_name") ?: name else "", type, url)
                    playSendSound()
                } else {
                    Toast.makeText(this@ChatActivity, "Gagal mengunggah file", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@ChatActivity, "Gagal mengunggah file", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Lokasi terakhir yang diketahui perangkat, dikirim sebagai tautan peta "?q=lat,lng". */
    @SuppressLint("MissingPermission")
    private fun sendCurrentLocation() {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Takes the newest cached fix across the enabled providers and requests no fresh one, so a
        // device with no cached location shows the toast.
        val location = locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (location == null) {
            Toast.makeText(this, "Lokasi belum tersedia, aktifkan GPS", Toast.LENGTH_SHORT).show()
            return
        }
        // For example, latitude -6.2 and longitude 106.8 give "…?q=-6.2,106.8". This uses
        // sendMessage rather than the optimistic send.
        viewModel.sendMessage("https://maps.google.com/maps?q=${location.latitude},${location.longitude}", "location")
        playSendSound()
    }

    fun playSendSound() {
        // Each sound creates its own ToneGenerator and releases it 200 ms later, after the 150 ms
        // tone has ended.
        val tone = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 60)
        tone.startTone(ToneGenerator.TONE_PROP_ACK, 150)
        Handler(Looper.getMainLooper()).postDelayed(ChatToneRunnable(tone, 0), 200)
    }

    fun playReceiveSound() {
        val tone = ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80)
        tone.startTone(ToneGenerator.TONE_PROP_BEEP2, 150)
        Handler(Looper.getMainLooper()).postDelayed(ChatToneRunnable(tone, 1), 200)
    }

    override fun onDestroy() {
        // Releases the adapter's player and any recorder left running when the screen closes
        // during a recording.
        super.onDestroy()
        adapter.releasePlayer()
        mediaRecorder?.release()
        mediaRecorder = null
    }

    companion object {
        /**
         * A menu id separate from the attach ids; each popup has its own menu, so the values may
         * overlap.
         */
        private const val MENU_CLEAR_CHAT = 1
        private const val ATTACH_IMAGE = 1
        private const val ATTACH_VIDEO = 2
        private const val ATTACH_DOCUMENT = 3
        private const val ATTACH_LOCATION = 4

        /**
         * Labels double as keys, because onMessageOptionSelected matches on the label text, so
         * each label must be unique.
         */
        private const val OPTION_REPLY = "Balas"
        private const val OPTION_FORWARD = "Teruskan"
        private const val OPTION_COPY = "Salin"
        private const val OPTION_EDIT = "Edit"
        private const val OPTION_DELETE_FOR_ME = "Hapus untuk saya"
        private const val OPTION_DELETE_FOR_EVERYONE = "Hapus untuk semua"

        private val STICKERS = listOf(R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4)

        @JvmStatic
        fun showEmojiTab(activity: ChatActivity, view: View) {
            // The inactive tab is dimmed to 0.4 alpha.
            activity.binding.emojiView.visibility = View.VISIBLE
            activity.binding.rvStickers.visibility = View.GONE
            activity.binding.tabEmoji.alpha = 1f
            activity.binding.tabSticker.alpha = 0.4f
        }

        @JvmStatic
        fun showStickerTab(activity: ChatActivity, view: View) {
            activity.binding.emojiView.visibility = View.GONE
            activity.binding.rvStickers.visibility = View.VISIBLE
            activity.binding.tabEmoji.alpha = 0.4f
            activity.binding.tabSticker.alpha = 1f
        }

        /** Mengetuk kolom pesan menutup panel emoji agar keyboard yang tampil. */
        @JvmStatic
        fun hideEmojiPanelOnClick(activity: ChatActivity, view: View) {
            activity.hideEmojiPanel()
        }

        @JvmStatic
        fun onBackClick(activity: ChatActivity, view: View) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun onAudioCallClick(activity: ChatActivity, view: View) {
            activity.startCall(isVideo = false)
        }

        @JvmStatic
        fun onVideoCallClick(activity: ChatActivity, view: View) {
            activity.startCall(isVideo = true)
        }

        @JvmStatic
        fun onSendClick(activity: ChatActivity, view: View) {
            // Trimmed, so text made only of whitespace sends nothing.
            val text = activity.binding.etMessage.text.toString().trim()
            if (text.isEmpty()) return
            val reply = activity.replyToMessage
            // The reply's id, preview text and sender name are sent with the message.
            activity.viewModel.sendMessageOptimistic(
                text, "text", null, reply?.id,
                reply?.let { activity.previewOf(it) }, reply?.let { activity.senderNameOf(it) }
            )
            // Clearing the field also fires the typing watcher, which sends typing false.
            activity.binding.etMessage.setText("")
            // Reuses the cancel handler to clear the reply state and hide the preview.
            onCancelReplyClick(activity, view)
            activity.playSendSound()
            activity.binding.rvMessages.post(ChatRunnable(activity, 2))
        }

        @JvmStatic
        fun onCancelReplyClick(activity: ChatActivity, view: View) {
            activity.replyToMessage = null
            activity.binding.layoutReplyPreview.visibility = View.GONE
        }

        /** Panel emoji dibuka setelah keyboard sempat tertutup, supaya tata letak tidak melompat dua kali. */
        @JvmStatic
        fun onEmojiToggleClick(activity: ChatActivity, view: View) {
            if (activity.binding.layoutEmojiStickerPanel.visibility == View.VISIBLE) {
                activity.hideEmojiPanel()
                activity.binding.etMessage.requestFocus()
                (activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(activity.binding.etMessage, 0)
            } else {
                activity.hideKeyboard()
                activity.binding.btnEmoji.setImageResource(R.drawable.ic_keyboard)
                activity.binding.root.postDelayed(ChatRunnable(activity, 1), 150)
            }
        }

        @JvmStatic
        fun showEmojiPanelLater(activity: ChatActivity) {
            activity.binding.layoutEmojiStickerPanel.visibility = View.VISIBLE
        }

        @JvmStatic
        fun scrollToLatest(activity: ChatActivity) {
            // Position 0 is the newest message in the reversed layout.
            activity.binding.rvMessages.smoothScrollToPosition(0)
        }

        @JvmStatic
        fun showAttachMenu(activity: ChatActivity, view: View) {
            PopupMenu(activity, view).apply {
                menu.add(0, ATTACH_IMAGE, 0, "Gambar")
                menu.add(0, ATTACH_VIDEO, 1, "Video")
                menu.add(0, ATTACH_DOCUMENT, 2, "Dokumen")
                menu.add(0, ATTACH_LOCATION, 3, "Lokasi")
                setOnMenuItemClickListener(ChatPopupMenuListener(activity, 1))
                show()
            }
        }

        @JvmStatic
        fun onAttachMenuItemClick(activity: ChatActivity, item: MenuItem): Boolean {
            if (item.itemId == ATTACH_LOCATION) {
                // Location needs no picker; it asks for fine location, and the launcher's result
                // decides whether a location is sent.
                activity.locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                return true
            }
            // Unknown item ids return false and leave attachType unchanged.
            activity.attachType = when (item.itemId) {
                ATTACH_IMAGE -> "image"
                ATTACH_VIDEO -> "video"
                ATTACH_DOCUMENT -> "document"
                else -> return false
            }
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                // Documents accept any type.
                type = when (activity.attachType) {
                    "image" -> "image/*"
                    "video" -> "video/*"
                    else -> "*/*"
                }
            }
            activity.pickMediaLauncher.launch(intent)
            return true
        }

        @JvmStatic
        fun onMediaPicked(activity: ChatActivity, result: ActivityResult) {
            val uri = result.data?.data
            // A cancelled pick or a missing uri does nothing.
            if (result.resultCode == Activity.RESULT_OK && uri != null) activity.uploadFile(uri)
        }

        @JvmStatic
        fun onLocationPermissionResult(activity: ChatActivity, granted: Boolean) {
            if (granted) {
                activity.sendCurrentLocation()
            } else {
                Toast.makeText(activity, "Izin lokasi ditolak", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun showChatMenu(activity: ChatActivity, view: View) {
            PopupMenu(activity, view).apply {
                menu.add(0, MENU_CLEAR_CHAT, 0, "Bersihkan Obrolan")
                setOnMenuItemClickListener(ChatPopupMenuListener(activity, 0))
                show()
            }
        }

        @JvmStatic
        fun onChatMenuItemClick(activity: ChatActivity, item: MenuItem): Boolean {
            // Ignores any item other than the clear-chat entry.
            if (item.itemId != MENU_CLEAR_CHAT) return false
            AlertDialog.Builder(activity)
                .setTitle("Bersihkan Obrolan?")
                .setMessage("Semua pesan dan media obrolan ini akan dihapus.")
                .setPositiveButton("Bersihkan", ChatUserProfileDialogClickListener(activity, 2))
                .setNegativeButton("Batal", null)
                .show()
            return true
        }

        @JvmStatic
        fun onClearChatConfirmed(activity: ChatActivity, dialog: DialogInterface, which: Int) {
            activity.viewModel.clearChat(activity, ClearAllCompletion(activity))
        }

        @JvmStatic
        fun openProfile(activity: ChatActivity, view: View) {
            // A group opens the group profile with its name and avatar; a private chat opens the
            // contact's profile by id.
            val intent = if (activity.isGroup) {
                Intent(activity, GroupProfileActivity::class.java).apply {
                    putExtra("conversation_id", activity.conversationId)
                    putExtra("group_name", activity.contactName)
                    putExtra("group_avatar", activity.contactAvatar)
                }
            } else {
                Intent(activity, UserProfileActivity::class.java).apply {
                    putExtra("target_user_id", activity.contactId)
                    putExtra("conversation_id", activity.conversationId)
                }
            }
            activity.startActivity(intent)
        }

        /** Ketukan di daftar pesan menutup panel emoji dan keyboard; gulir tetap berjalan. */
        @JvmStatic
        fun onRecyclerTouch(activity: ChatActivity, view: View, event: MotionEvent): Boolean {
            // Only ACTION_DOWN acts on the panel and keyboard.
            if (event.action == MotionEvent.ACTION_DOWN) {
                activity.hideEmojiPanel()
                activity.hideKeyboard()
            }
            return false
        }

        /** Tekan dan tahan untuk merekam; dilepas untuk mengirim. */
        @JvmStatic
        fun onVoiceTouch(activity: ChatActivity, view: View, event: MotionEvent): Boolean {
            // Returning true consumes the press, so the button also receives the UP or CANCEL that
            // ends the recording.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> activity.startRecording()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> activity.stopRecordingAndSend()
            }
            return true
        }

        @JvmStatic
        fun releaseSendTone(tone: ToneGenerator) {
            tone.release()
        }

        @JvmStatic
        fun releaseReceiveTone(tone: ToneGenerator) {
            tone.release()
        }

        @JvmStatic
        fun onMessageOptionSelected(options: ArrayList<String>, message: Message, activity: ChatActivity, dialog: DialogInterface, which: Int) {
            // Matched by label, so which is an index into the list built in showMessageOptions.
            when (options[which]) {
                OPTION_REPLY -> activity.startReply(message)
                OPTION_FORWARD -> activity.setupForward(message)
                OPTION_COPY -> {
                    val clipboard = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("Pesan", message.content ?: ""))
                    Toast.makeText(activity, "Pesan disalin", Toast.LENGTH_SHORT).show()
                }
                OPTION_EDIT -> activity.showEditDialog(message)
                // The flag is false to delete only for the user and true to delete for everyone.
                OPTION_DELETE_FOR_ME -> activity.viewModel.deleteMessage(message.id, false)
                OPTION_DELETE_FOR_EVERYONE -> activity.viewModel.deleteMessage(message.id, true)
            }
        }
    }
}
