/*
 * Holds the state of one open chat screen (message list, typing and presence flags, socket
 * connection state and errors) and exposes it as read-only flows and LiveData. Construction
 * connects the WebSocket and starts one collector per socket event stream; all but the status
 * collector filter by currentConversationId or targetContactId, and message events are written to
 * the local table rather than to the list. loadMessages sets those ids and observes the table, so
 * the list shown always comes from the database while server fetches and socket events only write
 * rows. Sending inserts a temporary "sending" row and then sends over the socket; the server's
 * echo of the user's own message removes the temp rows and inserts the real one.
 */
package com.renlezo.messenger.ui.chat

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.messenger.data.local.dao.MessageDao
import com.renlezo.messenger.data.local.entity.MessageEntity
import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.data.network.RenlezoApi
import com.renlezo.messenger.data.websocket.ConnectionState
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The token is used only to connect the socket; currentUserId decides which messages count as the
 * user's own, for temp-row removal, read receipts and the "Saya" sender name.
 */
class ChatViewModel(
    private val api: RenlezoApi,
    private val wsClient: RenlezoWebSocket,
    private val currentUserId: String,
    private val token: String,
    private val messageDao: MessageDao
) : ViewModel() {

    /**
     * Written by the database collector started in loadMessages, emptied directly by clearChat,
     * and read by editMessage to keep the pre-edit content.
     */
    private val _messages = MutableStateFlow<List<Message>>(emptyList())
    val messages: StateFlow<List<Message>> = _messages

    private val _isTyping = MutableStateFlow(false)
    val isTyping: StateFlow<Boolean> = _isTyping

    private val _isContactOnline = MutableStateFlow(false)
    val isContactOnline: StateFlow<Boolean> = _isContactOnline

    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState

    /**
     * tryEmit never suspends the message collector; with no subscriber the signal is dropped, and
     * with subscribers it fails only once 16 signals are buffered unread.
     */
    private val _incomingMessageReceived = MutableSharedFlow<Unit>(extraBufferCapacity = 16)
    val incomingMessageReceived: SharedFlow<Unit> = _incomingMessageReceived

    /**
     * Set with postValue from the IO coroutine in clearChat and with value from viewModelScope's
     * main-thread coroutines elsewhere.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * Empty until loadMessages runs; while empty, clearChat, notifyTyping and
     * sendMessageOptimistic return at once and conversation-scoped events are ignored unless they
     * carry an empty id.
     */
    var currentConversationId: String = ""

    /** Kontak untuk presence; kosong = presence tidak dipantau */
    var targetContactId: String = ""

    /**
     * The collectors start here, before loadMessages sets the ids they compare against, so events
     * arriving earlier are matched against empty ids.
     */
    init {
        connectWebSocket()
        observeWebSocketEvents()
    }

    private fun connectWebSocket() {
        wsClient.connect(token)
    }
    
    private fun observeWebSocketEvents() {
        viewModelScope.launch {
            // Mirrored so the UI can read the state without touching the socket client.
            wsClient.connectionState.collect { state ->
                _connectionState.value = state
            }
        }
        
        viewModelScope.launch {
            wsClient.newMessage.collect { newMsg ->
                if (newMsg.conversationId == currentConversationId) {
                    // Pesan sendiri dari server menggantikan bubble sementara (temp_...)
                    if (newMsg.senderId == currentUserId) {
                        // Only the conversation id is passed, so the call cannot tell which temp
                        // row this echo belongs to: one echo clears every pending temp bubble of
                        // the conversation.
                        messageDao.deleteTempMessages(currentConversationId)
                    }
                    
                    // Incoming rows are stored as "delivered" whatever the server sent; a missing
                    // sender name becomes "Saya" for the user's own messages and an empty string
                    // for others.
                    val newEntity = MessageEntity(
                        id = newMsg.id,
                        conversationId = newMsg.conversationId,
                        senderId = newMsg.senderId ?: "",
                        messageType = newMsg.messageType,
                        content = newMsg.content,
                        fileUrl = newMsg.fileUrl,
                        createdAt = newMsg.createdAt,
                        replyToId = newMsg.replyToId,
                        replyPreview = newMsg.replyPreview,
                        replySenderName = newMsg.replySenderName,
                        isForwarded = newMsg.isForwarded,
                        status = "delivered",
                        senderName = newMsg.senderName ?: if (newMsg.senderId == currentUserId) "Saya" else "",
                        senderAvatar = newMsg.senderAvatar
                    )
                    messageDao.insertMessage(newEntity)
                    
                    // Mark incoming messages as read
                    if (newMsg.senderId != currentUserId) {
                        // Only other people's messages are marked read and signalled to the UI;
                        // the user's own echo does neither.
                        wsClient.markAsRead(newMsg.id)
                        // Beri tahu UI ada pesan masuk
                        _incomingMessageReceived.tryEmit(Unit)
                    }
                }
            }
        }
        
        viewModelScope.launch {
            // No conversation filter here: any status event updates the row with that id,
            // whichever conversation it belongs to.
            wsClient.messageStatus.collect { statusEvent ->
                messageDao.updateMessageStatus(statusEvent.messageId, statusEvent.status)
            }
        }
        
        viewModelScope.launch {
            wsClient.typingEvent.collect { typingEvent ->
                if (typingEvent.conversationId == currentConversationId && typingEvent.userId != currentUserId) {
                    // Only the other party's typing in the open conversation changes the flag; it
                    // stays at its last value until a matching stop event arrives.
                    _isTyping.value = typingEvent.isTyping
                }
            }
        }
        
        viewModelScope.launch {
            wsClient.userOnline.collect { userId ->
                if (targetContactId.isNotEmpty() && userId == targetContactId) {
                    // Presence is tracked for a single contact; events for anyone else leave the
                    // flag as it is.
                    _isContactOnline.value = true
                }
            }
        }
        
        viewModelScope.launch {
            wsClient.userOffline.collect { event ->
                if (targetContactId.isNotEmpty() && event.userId == targetContactId) {
                    _isContactOnline.value = false
                }
            }
        }

        // Sinkronisasi Hapus (Jarak Jauh)
        viewModelScope.launch {
            wsClient.deleteEvent.collect { event ->
                if (event.conversationId == currentConversationId) {
                    // Remote deletes only flag the local row; the database collector then
                    // refreshes the list.
                    messageDao.markAsDeleted(event.messageId)
                }
            }
        }

        // Sinkronisasi Edit (Jarak Jauh)
        viewModelScope.launch {
            wsClient.editEvent.collect { event ->
                if (event.conversationId == currentConversationId) {
                    // Remote edits overwrite the local content without a server round trip.
                    messageDao.updateMessageContent(event.messageId, event.content)
                }
            }
        }
    }

    /** Bersihkan file media (Cache & Lokal) terkait percakapan ini */
    private fun purgeLocalMedia(context: Context) {
        // One try covers both folders, so an exception part-way stops the remaining deletions and
        // is only printed.
        try {
            // 1. Bersihkan Cache Directory
            val cacheDir = context.cacheDir
            // Only cached files of this conversation (those with these prefixes whose name holds
            // the conversation id) are deleted; other conversations' media stay.
            cacheDir.listFiles()?.forEach { file ->
                // Hapus file yang relevan dengan chat ini
                // Kita gunakan prefix atau pengecakan manual
                if ((file.name.startsWith("audio_") || file.name.startsWith("video_") || 
                    file.name.startsWith("media_") || file.name.startsWith("voice_")) &&
                    file.name.contains(currentConversationId)) { // Tambahan check berdasarkan ID chat jika ada
                    file.delete()
                }
            }

            // 2. Bersihkan folder media lokal
            val mediaDir = File(context.filesDir, "media")
            if (mediaDir.exists()) {
                // In the private media folder any file whose name contains the conversation id is
                // removed, with no prefix check.
                mediaDir.listFiles()?.forEach { file ->
                    if (file.name.contains(currentConversationId)) {
                        file.delete()
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Server first, local second: when the request fails or throws, rows and media stay and only
     * an error is posted. Without a context, media files are kept. onComplete runs on the main
     * thread and only after a successful clear.
     */
    fun clearChat(context: Context? = null, onComplete: (() -> Unit)? = null) {
        if (currentConversationId.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = api.clearChat(currentConversationId)
                if (response.isSuccessful) {
                    // The table is cleared only after the server confirmed, so the list never
                    // shows an empty chat that the server still has.
                    messageDao.clearChat(currentConversationId)
                    // Hapus semua pesan sementara (temp_...) agar tidak stuck
                    messageDao.deleteTempMessages(currentConversationId)
                    
                    // Bersihkan tampilan UI seketika
                    _messages.value = emptyList() 
                    
                    // Hapus sisa media lokal
                    context?.let { purgeLocalMedia(it) }
                    
                    withContext(Dispatchers.Main) {
                        onComplete?.invoke()
                    }
                } else {
                    // postValue is used because this coroutine runs on the IO dispatcher.
                    _error.postValue("Gagal membersihkan obrolan")
                }
            } catch (e: Exception) {
                 _error.postValue(e.message)
            }
        }
    }

    /**
     * Unlike editMessage, nothing changes locally until the server accepts; forEveryone travels as
     * the delete_for_everyone field of the request body.
     */
    fun deleteMessage(messageId: String, forEveryone: Boolean) {
        viewModelScope.launch {
            try {
                // Kirim permintaan ke backend sebelum mengubah data lokal
                val response = api.deleteMessage(messageId, mapOf("delete_for_everyone" to forEveryone))
                if (response.isSuccessful) {
                    messageDao.markAsDeleted(messageId)
                } else {
                    _error.value = "Gagal menghapus pesan"
                }
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /**
     * Optimistic edit: the row changes first and is put back on failure. If the message is not in
     * the current list, oldContent is null and a failed edit is not rolled back.
     */
    fun editMessage(messageId: String, newContent: String) {
        // The content shown before the edit, put back if the server does not take it.
        val oldContent = _messages.value.find { it.id == messageId }?.content
        viewModelScope.launch {
            try {
                // Update lokal secara optimistik
                messageDao.updateMessageContent(messageId, newContent)
                
                // Kirim ke backend sebagai persisten
                val response = api.editMessage(messageId, mapOf("content" to newContent))
                if (!response.isSuccessful) {
                    // Jika gagal, beritahu user
                    oldContent?.let { messageDao.updateMessageContent(messageId, it) }
                    _error.value = "Gagal memperbarui pesan di server"
                }
            } catch (e: Exception) {
                oldContent?.let { messageDao.updateMessageContent(messageId, it) }
                _error.value = e.message
            }
        }
    }

    /**
     * Sets the ids that the socket collectors filter on, then starts three independent coroutines:
     * mark read, observe the table, fetch from the server.
     */
    fun loadMessages(conversationId: String, contactId: String = "") {
        currentConversationId = conversationId
        targetContactId = contactId
        
        if (targetContactId.isNotEmpty()) {
            // The answer comes back through the userOnline and userOffline collectors, which
            // compare against targetContactId set just above.
            wsClient.sendCheckPresence(targetContactId)
        }
        
        // Mark conversation as read on backend
        viewModelScope.launch {
            try {
                // A failed mark-read is ignored, so opening a chat offline still works.
                api.markConversationRead(conversationId)
            } catch (_: Exception) {
                // ignore
            }
        }
        
        // Observe local DB (Single Source of Truth)
        viewModelScope.launch {
            // The screen's list changes only through this collector; the fetch below and the
            // socket events reach it by writing rows.
            messageDao.getMessagesForConversation(conversationId).collect { entities ->
                _messages.value = entities.map { it.toDomainModel() }
            }
        }
        
        // Fetch from server in background and write to DB
        viewModelScope.launch {
            try {
                val response = api.getMessages(conversationId)
                if (response.isSuccessful) {
                    // A null body is treated as no messages, so nothing is inserted and nothing is
                    // marked read.
                    val serverMessages = response.body()?.data ?: emptyList()
                    // For a location message with null or blank fileUrl, fileUrl takes the
                    // content, e.g. type "location", fileUrl null, content C gives fileUrl C;
                    // every other type keeps its fileUrl.
                    val entities = serverMessages.map { msg ->
                        MessageEntity(
                            id = msg.id,
                            conversationId = msg.conversationId,
                            senderId = msg.senderId ?: "",
                            messageType = msg.messageType,
                            content = msg.content,
                            // Fallback ke content untuk pesan lokasi
                            fileUrl = if (msg.messageType == "location" && (msg.fileUrl.isNullOrBlank())) msg.content else msg.fileUrl,
                            createdAt = msg.createdAt,
                            isDeleted = msg.isDeleted,
                            replyToId = msg.replyToId,
                            replyPreview = msg.replyPreview,
                            replySenderName = msg.replySenderName,
                            isForwarded = msg.isForwarded,
                            status = msg.status,
                            senderName = msg.sender?.fullName ?: "",
                            senderAvatar = msg.sender?.avatarUrl
                        )
                    }
                    messageDao.insertMessages(entities)
                    
                    // Read receipts go out for messages from others whose server status is not
                    // "read", judged from the server copy rather than the local row.
                    serverMessages.forEach { msg ->
                        if (msg.senderId != currentUserId && msg.status != "read") {
                            wsClient.markAsRead(msg.id)
                        }
                    }
                }
            } catch (_: Exception) {
                // offline fallback: tetap pakai data lokal
            }
        }
    }

    /**
     * Does nothing until a conversation is loaded; the caller decides when typing starts and
     * stops.
     */
    fun notifyTyping(isTyping: Boolean) {
        if (currentConversationId.isEmpty()) return
        if (isTyping) {
            wsClient.sendTypingStart(currentConversationId)
        } else {
            wsClient.sendTypingStop(currentConversationId)
        }
    }
    
    /**
     * The socket connected in init is closed together with the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        // Disconnect from the WebSocket when this ViewModel is cleared.
        wsClient.disconnect()
    }

    /**
     * Same as sendMessageOptimistic without reply or forward data.
     */
    fun sendMessage(content: String, messageType: String = "text", fileUrl: String? = null) {
        // Panggil versi optimistik agar konsisten di seluruh aplikasi
        sendMessageOptimistic(content, messageType, fileUrl)
    }

    /**
     * Simpan dulu ke Room (status: sending), kirim via WebSocket.
     */
    fun sendMessageOptimistic(
        content: String,
        messageType: String = "text",
        fileUrl: String? = null,
        replyToId: String? = null,
        replyPreview: String? = null,
        replySenderName: String? = null,
        isForwarded: Boolean = false
    ) {
        // A message needs text or a file: content "  " with fileUrl null is dropped, while content
        // "" with a non-blank fileUrl is sent.
        if ((content.isBlank() && fileUrl.isNullOrBlank()) || currentConversationId.isEmpty()) return
        
        // Gunakan format waktu standar ISO 8601 UTC
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // UTC with a literal Z suffix, so the local timestamp has the same form as a UTC ISO 8601
        // time with milliseconds.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val createdAt = sdf.format(Date())
        
        // Payload Guard: Pastikan file_url terisi jika ada media
        val resolvedFileUrl = if (fileUrl != null) fileUrl else {
            when (messageType) {
                "voice", "image", "video", "audio", "document", "doc" -> content
                else -> null
            }
        }
        
        // The "temp_" prefix marks the row as optimistic; the server echo of the user's own
        // message later deletes the conversation's temp rows.
        val tempId = "temp_${System.currentTimeMillis()}"
        val optimistic = MessageEntity(
            id = tempId,
            conversationId = currentConversationId,
            senderId = currentUserId,
            messageType = messageType,
            content = content,
            fileUrl = resolvedFileUrl,
            createdAt = createdAt,
            replyToId = replyToId,
            replyPreview = replyPreview,
            replySenderName = replySenderName,
            isForwarded = isForwarded,
            status = "sending",
            senderName = "Saya" // Optimistik bubble milik sendiri
        )
        
        // The WebSocket send waits for the temp row's insert, so the server echo always finds the
        // row for deleteTempMessages to remove and no stale bubble stays beside the real message.
        viewModelScope.launch {
            messageDao.insertMessage(optimistic)

            // Kirim via WebSocket - sesuaikan payload agar backend selalu dapat file_url
            val wsContent = if (content.isBlank() && resolvedFileUrl != null) resolvedFileUrl else content
            wsClient.sendMessage(
                conversationId = currentConversationId,
                content = wsContent,
                messageType = messageType,
                replyToId = replyToId,
                isForwarded = isForwarded,
                fileUrl = resolvedFileUrl
            )
        }
    }
}
