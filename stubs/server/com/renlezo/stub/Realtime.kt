// Stand-in for the Renlezo backend, which cannot be had here: the realtime socket at /ws
// (token as "Authorization: Bearer"; a bad token gets HTTP 401, no upgrade).
// Frames both ways are JSON {"event": ..., "payload": {...}}.
// App → server: send_message {conversation_id, content, message_type, reply_to_id, is_forwarded,
//   file_url}; mark_read {message_id}; typing_start / typing_stop {conversation_id};
//   check_presence {user_id}; call_offer {target_user_id, conversation_id, offer{type,sdp}, is_video,
//   active_participants}; call_answer {.., answer{type,sdp}}; ice_candidate {.., candidate{sdpMid,
//   sdpMLineIndex,candidate}}; call_end / call_reject {.., reason}; call_invite_mid_call {..,
//   is_video, active_participants}.
// Server → app: new_message {a Message, id and created_at assigned, sender/sender_name/
//   sender_avatar; to every member, the sender too}; message_status {message_id, status:
//   delivered|read}; typing {conversation_id, user_id, is_typing}; user_online / user_offline
//   {user_id} (to users sharing a conversation, and as the answer to check_presence);
//   message_edited {message_id, conversation_id, content} and message_deleted {message_id,
//   conversation_id} (after the REST edit/delete); the call events as sent, to target_user_id
//   only, with sender_id (and sender_name on call_offer) set by the server; error {message}.
package com.renlezo.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** One open socket of a signed-in user (a user may hold several: chat, call, push pre-warm). */
internal class Socket(private val server: StubServer, val user: User) : WebSocketListener() {
    private var ws: WebSocket? = null

    fun send(event: String, payload: Any?) {
        ws?.send(server.gson.toJson(mapOf("event" to event, "payload" to payload)))
    }

    override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(server.lock) {
        ws = webSocket
        server.joined(this)
    }

    override fun onMessage(webSocket: WebSocket, text: String) = synchronized(server.lock) { server.received(this, text) }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(1000, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = synchronized(server.lock) { server.left(this) }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = synchronized(server.lock) { server.left(this) }
}

internal fun StubServer.emit(userId: String, event: String, payload: Any?) {
    sockets[userId]?.forEach { it.send(event, payload) }
}

private fun StubServer.joined(s: Socket) {
    val me = s.user
    val sockets = sockets.getOrPut(me.id) { LinkedHashSet() }
    sockets += s
    log("[ws] ${me.username} connected (${sockets.size} socket(s))")
    if (sockets.size > 1) return
    partners(me.id).forEach { emit(it, "user_online", mapOf("user_id" to me.id)) }
    // Messages that waited for this user are delivered now.
    conversations.values.filter { me.id in it.members }.flatMap { it.messages }
        .filter { it.senderId != me.id && !it.delivered }.forEach {
            it.delivered = true
            emit(it.senderId, "message_status", mapOf("message_id" to it.id, "status" to "delivered"))
        }
}

private fun StubServer.left(s: Socket) {
    val me = s.user
    val sockets = sockets[me.id] ?: return
    if (!sockets.remove(s)) return
    log("[ws] ${me.username} disconnected")
    if (sockets.isNotEmpty()) return
    me.lastSeen = now()
    partners(me.id).forEach { emit(it, "user_offline", mapOf("user_id" to me.id)) }
}

private fun JsonObject.str(key: String) = get(key)?.takeIf { it.isJsonPrimitive }?.asString

private val callEvents = setOf("call_offer", "call_answer", "ice_candidate", "call_end", "call_reject", "call_invite_mid_call")

private fun StubServer.received(s: Socket, text: String) {
    val frame = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull()
    val event = frame?.get("event")?.takeIf { it.isJsonPrimitive }?.asString
    val payload = frame?.get("payload")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    val me = s.user
    try {
        when (event) {
            "send_message" -> sendMessage(me, payload)
            "mark_read" -> markRead(me, payload.str("message_id")?.let { messages[it] } ?: fail(404, "Pesan tidak ditemukan"))
            "typing_start", "typing_stop" -> {
                val conversation = payload.str("conversation_id")?.let { conversations[it] }?.takeIf { me.id in it.members }
                    ?: fail(403, "Anda bukan anggota percakapan ini")
                val typing = mapOf("conversation_id" to conversation.id, "user_id" to me.id, "is_typing" to (event == "typing_start"))
                conversation.members.keys.filter { it != me.id }.forEach { emit(it, "typing", typing) }
            }
            "check_presence" -> {
                val id = payload.str("user_id") ?: fail(400, "user_id wajib diisi")
                s.send(if (online(id)) "user_online" else "user_offline", mapOf("user_id" to id))
            }
            in callEvents -> {
                // Signalling goes to the one user it names, stamped with who sent it.
                val target = payload.str("target_user_id")?.takeIf { it in users } ?: fail(404, "Pengguna tujuan tidak ditemukan")
                payload.addProperty("sender_id", me.id)
                if (event == "call_offer") payload.addProperty("sender_name", me.fullName)
                emit(target, event!!, payload)
            }
            else -> fail(400, "Event tidak dikenal: $event")
        }
    } catch (e: HttpError) {
        s.send("error", mapOf("message" to e.message))
    }
}

/** Stores a message sent over the socket and relays it to every member, the sender included. */
private fun StubServer.sendMessage(me: User, p: JsonObject) {
    val conversation = p.str("conversation_id")?.let { conversations[it] } ?: fail(404, "Percakapan tidak ditemukan")
    if (me.id !in conversation.members) fail(403, "Anda bukan anggota percakapan ini")
    if (!conversation.isGroup && conversation.members.keys.any { it != me.id && blockedBetween(me.id, it) }) {
        fail(403, "Pesan tidak dapat dikirim ke pengguna ini")
    }
    val content = p.str("content").orEmpty()
    val fileUrl = p.str("file_url")?.takeIf { it.isNotBlank() }
    if (content.isBlank() && fileUrl == null) fail(400, "Pesan kosong")
    val replyTo = p.str("reply_to_id")?.let { messages[it] }?.takeIf { it.conversation === conversation }
    val m = Message(newId(), conversation, me.id, p.str("message_type") ?: "text", content, fileUrl, replyTo,
        p.get("is_forwarded")?.takeIf { it.isJsonPrimitive }?.asBoolean == true)
    conversation.messages += m
    messages[m.id] = m
    val json = messageJson(m)
    conversation.members.keys.forEach { emit(it, "new_message", json) }
    if (conversation.members.keys.any { it != me.id && online(it) }) {
        m.delivered = true
        emit(me.id, "message_status", mapOf("message_id" to m.id, "status" to "delivered"))
    }
}

/** The reader saw the message: its sender gets status "read". */
internal fun StubServer.markRead(me: User, m: Message) {
    if (m.senderId == me.id || me.id !in m.conversation.members || !m.readBy.add(me.id)) return
    emit(m.senderId, "message_status", mapOf("message_id" to m.id, "status" to "read"))
}
