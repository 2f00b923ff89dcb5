/*
 * Keeps at most one live socket per instance and reports its life in connectionState. connect and
 * disconnect change the socket field under the instance lock. Listener callbacks check that same
 * field under that lock, so only the socket currently held can change the state. Outgoing calls
 * wrap a payload map and send it if a socket exists. Incoming text frames pass through onMessage,
 * dispatch and parse and end as tryEmit on one flow, so the OkHttp callback thread never waits on
 * a collector.
 */
package com.renlezo.messenger.data.websocket

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.data.model.WSCallAnswer
import com.renlezo.messenger.data.model.WSCallCandidate
import com.renlezo.messenger.data.model.WSCallEnd
import com.renlezo.messenger.data.model.WSCallInviteMidCall
import com.renlezo.messenger.data.model.WSCallOffer
import com.renlezo.messenger.data.model.WSMessage
import com.renlezo.messenger.data.model.WSMessageDeleted
import com.renlezo.messenger.data.model.WSMessageEdited
import com.renlezo.messenger.data.model.WSMessageStatus
import com.renlezo.messenger.data.model.WSTypingEvent
import com.renlezo.messenger.data.model.WSUserOffline
import com.renlezo.messenger.data.network.RetrofitClient
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The realtime channel to the server: one socket per instance, at <base URL>/ws with the ws
 * scheme and the session token as Bearer header. Every frame is a JSON WSMessage(event, payload);
 * incoming events are parsed into the WS* models and published on the flows below.
 * Frames sent before the socket is open are queued by OkHttp and go out once it opens.
 */
class RenlezoWebSocket {

    private val gson = Gson()
    /**
     * Written only while holding the instance lock; volatile so that send, which reads it without
     * the lock, sees the latest socket or null.
     */
    @Volatile private var webSocket: WebSocket? = null

    /**
     * Goes to CONNECTING in connect and CONNECTED in onOpen. It returns to DISCONNECTED on
     * disconnect or a normal close of the current socket, and to ERROR when the current socket
     * fails.
     */
    private val _connectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionState: StateFlow<ConnectionState> = _connectionState

    private val _newMessage = events<Message>()
    val newMessage: SharedFlow<Message> = _newMessage
    private val _messageStatus = events<WSMessageStatus>()
    val messageStatus: SharedFlow<WSMessageStatus> = _messageStatus
    private val _typingEvent = events<WSTypingEvent>()
    val typingEvent: SharedFlow<WSTypingEvent> = _typingEvent
    private val _userOnline = events<String>()
    val userOnline: SharedFlow<String> = _userOnline
    private val _userOffline = events<WSUserOffline>()
    val userOffline: SharedFlow<WSUserOffline> = _userOffline
    private val _deleteEvent = events<WSMessageDeleted>()
    val deleteEvent: SharedFlow<WSMessageDeleted> = _deleteEvent
    private val _editEvent = events<WSMessageEdited>()
    val editEvent: SharedFlow<WSMessageEdited> = _editEvent
    private val _callOffer = events<WSCallOffer>()
    val callOffer: SharedFlow<WSCallOffer> = _callOffer
    private val _callAnswer = events<WSCallAnswer>()
    val callAnswer: SharedFlow<WSCallAnswer> = _callAnswer
    private val _callCandidate = events<WSCallCandidate>()
    val callCandidate: SharedFlow<WSCallCandidate> = _callCandidate
    private val _callEnd = events<WSCallEnd>()
    val callEnd: SharedFlow<WSCallEnd> = _callEnd
    /**
     * call_reject frames use the same WSCallEnd model as call_end but are published on this
     * separate flow.
     */
    private val _callReject = events<WSCallEnd>()
    val callReject: SharedFlow<WSCallEnd> = _callReject
    private val _callInviteMidCall = events<WSCallInviteMidCall>()
    val callInviteMidCall: SharedFlow<WSCallInviteMidCall> = _callInviteMidCall

    /**
     * No replay, so an event emitted while nothing collects is not kept. With collectors present,
     * up to 64 events wait beyond the slowest one; past that tryEmit returns false and dispatch
     * ignores the result.
     */
    private fun <T> events() = MutableSharedFlow<T>(extraBufferCapacity = 64)

    @Synchronized
    fun connect(token: String) {
        // A second connect while a socket is open or still connecting does nothing, even with a
        // different token; disconnect must come first to switch tokens.
        if (webSocket != null) return
        _connectionState.value = ConnectionState.CONNECTING
        val url = RetrofitClient.getBaseUrl().replaceFirst("http", "ws") + "ws"
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token").build()
        // Listener callbacks take this same lock before comparing sockets, so onOpen cannot run
        // its check until this assignment is done and the new socket is recognised as current.
        webSocket = client.newWebSocket(request, Listener())
    }

    @Synchronized
    fun disconnect() {
        // 1000 is the normal-closure code. Clearing the field at once makes this socket's later
        // onClosed or onFailure a no-op in ended, so the state set here stays DISCONNECTED.
        webSocket?.close(1000, null)
        webSocket = null
        _connectionState.value = ConnectionState.DISCONNECTED
    }

    /**
     * reply_to_id and file_url go into the map even when null.
     */
    fun sendMessage(conversationId: String, content: String, messageType: String, replyToId: String?, isForwarded: Boolean, fileUrl: String?) =
        send("send_message", mapOf("conversation_id" to conversationId, "content" to content, "message_type" to messageType,
            "reply_to_id" to replyToId, "is_forwarded" to isForwarded, "file_url" to fileUrl))

    fun markAsRead(messageId: String) = send("mark_read", mapOf("message_id" to messageId))

    fun sendCheckPresence(userId: String) = send("check_presence", mapOf("user_id" to userId))

    fun sendTypingStart(conversationId: String) = send("typing_start", mapOf("conversation_id" to conversationId))

    fun sendTypingStop(conversationId: String) = send("typing_stop", mapOf("conversation_id" to conversationId))

    /**
     * offer, answer and candidate are typed Any and handed to Gson as they are, so any object Gson
     * can serialise fits.
     */
    fun sendCallOffer(targetUserId: String, conversationId: String, offer: Any, isVideo: Boolean, activeParticipants: List<String>) =
        send("call_offer", mapOf("target_user_id" to targetUserId, "conversation_id" to conversationId, "offer" to offer,
            "is_video" to isVideo, "active_participants" to activeParticipants))

    fun sendCallAnswer(targetUserId: String, conversationId: String, answer: Any) =
        send("call_answer", mapOf("target_user_id" to targetUserId, "conversation_id" to conversationId, "answer" to answer))

    fun sendIceCandidate(targetUserId: String, conversationId: String, candidate: Any) =
        send("ice_candidate", mapOf("target_user_id" to targetUserId, "conversation_id" to conversationId, "candidate" to candidate))

    fun sendCallEnd(targetUserId: String, conversationId: String, reason: String) =
        send("call_end", mapOf("target_user_id" to targetUserId, "conversation_id" to conversationId, "reason" to reason))

    fun sendCallReject(targetUserId: String, conversationId: String, reason: String) =
        send("call_reject", mapOf("target_user_id" to targetUserId, "conversation_id" to conversationId, "reason" to reason))

    fun sendCallInviteMidCall(targetUserId: String, conversationId: String, isVideo: Boolean, activeParticipants: List<String>) =
        send("call_invite_mid_call", mapOf("target_user_id" to targetUserId, "conversation_id" to conversationId,
            "is_video" to isVideo, "active_participants" to activeParticipants))

    /** Without a socket (never connected, or disconnected) the frame is dropped. */
    private fun send(event: String, payload: Map<String, Any?>) {
        webSocket?.send(gson.toJson(WSMessage(event, payload)))
    }

    private fun dispatch(event: String, payload: JsonElement) {
        // Event names with no branch are ignored. A payload that does not fit its model makes Gson
        // throw, and that exception is caught and logged in onMessage. user_online is read with
        // the WSUserOffline model, and only its userId is published.
        when (event) {
            "new_message" -> _newMessage.tryEmit(parse(payload))
            "message_status" -> _messageStatus.tryEmit(parse(payload))
            "typing" -> _typingEvent.tryEmit(parse(payload))
            "user_online" -> _userOnline.tryEmit(parse<WSUserOffline>(payload).userId)
            "user_offline" -> _userOffline.tryEmit(parse(payload))
            "message_deleted" -> _deleteEvent.tryEmit(parse(payload))
            "message_edited" -> _editEvent.tryEmit(parse(payload))
            "call_offer" -> _callOffer.tryEmit(parse(payload))
            "call_answer" -> _callAnswer.tryEmit(parse(payload))
            "ice_candidate" -> _callCandidate.tryEmit(parse(payload))
            "call_end" -> _callEnd.tryEmit(parse(payload))
            "call_reject" -> _callReject.tryEmit(parse(payload))
            "call_invite_mid_call" -> _callInviteMidCall.tryEmit(parse(payload))
        }
    }

    /**
     * The reified T lets each dispatch branch take its model class from the target flow's element
     * type without passing a class.
     */
    private inline fun <reified T> parse(payload: JsonElement): T = gson.fromJson(payload, T::class.java)

    /** Callbacks of a socket that was replaced or disconnected no longer touch the state. */
    private inner class Listener : WebSocketListener() {
        // This compares by identity, so after disconnect or a fresh connect the old socket's
        // callbacks no longer match the field.
        private fun current(ws: WebSocket) = synchronized(this@RenlezoWebSocket) { ws === webSocket }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (current(webSocket)) _connectionState.value = ConnectionState.CONNECTED
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            try {
                // A frame that is not JSON, or not an object, throws here and is logged. A frame
                // without event or payload returns quietly.
                val frame = JsonParser.parseString(text).asJsonObject
                val event = frame.get("event")?.asString ?: return
                dispatch(event, frame.get("payload") ?: return)
            } catch (e: Exception) {
                Log.w("RenlezoWebSocket", "Frame tidak dikenal: ${e.message}")
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Replying to the server's close completes the close handshake so that onClosed
            // follows.
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = ended(webSocket, ConnectionState.DISCONNECTED)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = ended(webSocket, ConnectionState.ERROR)

        // Clearing the field lets a later connect open a new socket. For example, after a failure
        // of the current socket the field is null and the state is ERROR, so connect proceeds.
        private fun ended(ws: WebSocket, state: ConnectionState) = synchronized(this@RenlezoWebSocket) {
            if (ws === this@RenlezoWebSocket.webSocket) {
                this@RenlezoWebSocket.webSocket = null
                _connectionState.value = state
            }
        }
    }

    companion object {
        /**
         * One OkHttpClient is shared by all instances and built on the first connect.
         */
        private val client by lazy { OkHttpClient() }
    }
}
