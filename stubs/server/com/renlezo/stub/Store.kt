// Stand-in for the Renlezo backend, which cannot be had here: its in-memory records and the JSON
// shapes the app's data/model classes read (field names as their @SerializedName).
package com.renlezo.stub

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

private val clock = Any()
private var lastTime = 0L

/** Wall-clock milliseconds, strictly increasing so records made in one millisecond keep their order. */
internal fun now(): Long = synchronized(clock) {
    maxOf(System.currentTimeMillis(), lastTime + 1).also { lastTime = it }
}

internal fun iso(ms: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

internal fun newId(): String = UUID.randomUUID().toString()

internal class User(val id: String, var email: String?, var phone: String?, var username: String, var fullName: String, val role: String) {
    val createdAt = now()
    val code = "SP269" + id.replace("-", "").take(5).uppercase()
    var avatarUrl: String? = null
    var lastSeen: Long? = null
    var fcmToken: String? = null
    var notificationMode = "fcm"
    val contacts = mutableSetOf<String>()
    val blocked = mutableSetOf<String>()
}

internal class Otp(val code: String, val purpose: String, val expiresAt: Long, val username: String?, val fullName: String?)

internal class Conversation(val id: String, val type: String, var name: String?) {
    val createdAt = now()
    var description: String? = null
    var avatarUrl: String? = null
    val members = LinkedHashMap<String, String>()   // user id → role: superadmin, admin or member
    val messages = mutableListOf<Message>()
    val clearedAt = HashMap<String, Long>()         // user id → when that member cleared the chat
    val isGroup get() = type == "group"
}

internal class Message(
    val id: String, val conversation: Conversation, val senderId: String, val type: String,
    var content: String?, var fileUrl: String?, val replyTo: Message?, val isForwarded: Boolean
) {
    val createdAt = now()
    var deleted = false
    var delivered = false
    val readBy = mutableSetOf<String>()
    val hiddenFor = mutableSetOf<String>()
    val status get() = if (readBy.isNotEmpty()) "read" else if (delivered) "delivered" else "sent"

    fun visibleTo(userId: String) = userId !in hiddenFor && createdAt > (conversation.clearedAt[userId] ?: 0L)
}

internal class FriendRequest(val from: String, val to: String) { val createdAt = now() }

internal class Story(val id: String, val userId: String, val mediaType: String, val content: String?, val mediaUrl: String?, val bgColor: String?) {
    val createdAt = now()
    val expiresAt = createdAt + 24 * 3600_000L
    val views = LinkedHashMap<String, Long>()       // viewer id → when
}

internal class Report(val reporterId: String, val targetType: String, val targetId: String, val reason: String) { val createdAt = now() }

internal class QrSession(val id: String) {
    var userId: String? = null
    var token: String? = null
}

internal class Upload(val contentType: String, val bytes: ByteArray)

internal fun StubServer.online(userId: String) = sockets[userId]?.isNotEmpty() == true

internal fun StubServer.userJson(u: User): Map<String, Any?> = mapOf(
    "id" to u.id, "email" to u.email.orEmpty(), "username" to u.username, "full_name" to u.fullName,
    "phone" to u.phone, "avatar_url" to u.avatarUrl, "is_active" to online(u.id), "role" to u.role,
    "last_seen" to u.lastSeen?.let(::iso), "created_at" to iso(u.createdAt), "renlezo_code" to u.code
)

internal fun StubServer.user(id: String): User = users[id] ?: fail(404, "Pengguna tidak ditemukan")

/** Users that share a conversation with the given one. */
internal fun StubServer.partners(userId: String): Set<String> =
    conversations.values.filter { userId in it.members }.flatMapTo(HashSet()) { it.members.keys } - userId

internal fun StubServer.blockedBetween(a: String, b: String) = b in user(a).blocked || a in user(b).blocked

/** The conversation, if the caller is one of its members. */
internal fun StubServer.conversationOf(call: Call, id: String): Conversation {
    val conversation = conversations[id] ?: fail(404, "Percakapan tidak ditemukan")
    if (call.me.id !in conversation.members) fail(403, "Anda bukan anggota percakapan ini")
    return conversation
}

internal fun StubServer.messageJson(m: Message): Map<String, Any?> {
    val sender = users[m.senderId]
    return mapOf(
        "id" to m.id, "conversation_id" to m.conversation.id, "sender_id" to m.senderId, "message_type" to m.type,
        "content" to m.content.takeUnless { m.deleted }, "file_url" to m.fileUrl.takeUnless { m.deleted },
        "is_deleted" to m.deleted, "sender" to sender?.let { userJson(it) }, "sender_name" to sender?.fullName,
        "sender_avatar" to sender?.avatarUrl, "status" to m.status, "created_at" to iso(m.createdAt),
        "reply_to_id" to m.replyTo?.id, "reply_preview" to m.replyTo?.let { if (it.deleted) "" else it.content ?: it.type },
        "reply_sender_name" to m.replyTo?.let { users[it.senderId]?.fullName }, "is_forwarded" to m.isForwarded
    )
}

/** Keeps an uploaded part and returns the relative URL it is served back at. */
internal fun StubServer.storeUpload(part: Part?, owner: User): String {
    if (part == null || part.bytes.isEmpty()) fail(400, "Berkas wajib diunggah")
    val ext = part.fileName.orEmpty().substringAfterLast('.', "").takeIf { it.length in 1..5 }?.let { ".$it" }.orEmpty()
    val name = newId() + ext
    uploads[name] = Upload(part.contentType ?: "application/octet-stream", part.bytes)
    log("[upload] ${owner.username} uploads/$name (${part.bytes.size} bytes)")
    return "uploads/$name"
}
