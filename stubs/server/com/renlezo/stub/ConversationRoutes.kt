// Stand-in for the Renlezo backend, which cannot be had here: conversations, their messages,
// read state, clearing, chat uploads, and message edit/delete.
package com.renlezo.stub

internal fun StubServer.conversationRoutes() {
    route("GET", "api/conversations") {
        conversations.values.filter { me.id in it.members }
            .sortedByDescending { c -> c.messages.lastOrNull { it.visibleTo(me.id) }?.createdAt ?: c.createdAt }
            .map { conversationJson(it, me) }
    }
    route("POST", "api/conversations") {
        val target = user(str("target_user_id") ?: fail(400, "Kolom target_user_id wajib diisi"))
        if (target.id == me.id) fail(400, "Tidak dapat memulai obrolan dengan diri sendiri")
        val conversation = conversations.values.find { !it.isGroup && it.members.keys == setOf(me.id, target.id) }
            ?: Conversation(newId(), "private", null).also {
                it.members[me.id] = "member"
                it.members[target.id] = "member"
                conversations[it.id] = it
            }
        mapOf("conversation_id" to conversation.id)
    }
    route("GET", "api/conversations/{id}/messages") {
        conversationOf(this, path("id")).messages.filter { it.visibleTo(me.id) }.map { messageJson(it) }
    }
    route("POST", "api/conversations/{id}/read") {
        conversationOf(this, path("id")).messages.filter { it.visibleTo(me.id) }.forEach { markRead(me, it) }
    }
    route("POST", "api/conversations/{id}/clear") {
        conversationOf(this, path("id")).clearedAt[me.id] = now()
        Reply(null, "Obrolan dibersihkan")
    }
    route("POST", "api/conversations/{id}/upload") {
        conversationOf(this, path("id"))
        val part = file()
        val url = storeUpload(part, me)
        mapOf("file_url" to url, "file_name" to (part?.fileName ?: url.substringAfter('/')))
    }
    route("GET", "api/conversations/{id}/members") {
        conversationOf(this, path("id")).members.map { (id, role) ->
            val u = user(id)
            mapOf("id" to u.id, "username" to u.username, "full_name" to u.fullName, "avatar_url" to u.avatarUrl, "role" to role)
        }
    }

    route("POST", "api/messages/{id}/delete") {
        val m = messageOf(this)
        if (bool("delete_for_everyone") ?: false) {
            if (m.senderId != me.id) fail(403, "Hanya pengirim yang dapat menghapus pesan untuk semua orang")
            m.deleted = true
            val event = mapOf("message_id" to m.id, "conversation_id" to m.conversation.id)
            m.conversation.members.keys.forEach { emit(it, "message_deleted", event) }
        } else {
            m.hiddenFor += me.id
        }
        Reply(null, "Pesan dihapus")
    }
    route("POST", "api/messages/{id}/edit") {
        val m = messageOf(this)
        if (m.senderId != me.id) fail(403, "Hanya pengirim yang dapat mengubah pesan")
        if (m.deleted) fail(400, "Pesan sudah dihapus")
        m.content = required("content")
        val event = mapOf("message_id" to m.id, "conversation_id" to m.conversation.id, "content" to m.content)
        m.conversation.members.keys.forEach { emit(it, "message_edited", event) }
        Reply(null, "Pesan diperbarui")
    }
}

private fun StubServer.messageOf(call: Call): Message =
    messages[call.path("id")]?.takeIf { call.me.id in it.conversation.members && it.visibleTo(call.me.id) }
        ?: fail(404, "Pesan tidak ditemukan")

private val previews = mapOf("image" to "📷 Foto", "video" to "🎥 Video", "voice" to "🎤 Pesan suara", "audio" to "🎵 Audio",
    "document" to "📄 Dokumen", "doc" to "📄 Dokumen", "location" to "📍 Lokasi")

internal fun StubServer.conversationJson(c: Conversation, me: User): Map<String, Any?> {
    val visible = c.messages.filter { it.visibleTo(me.id) }
    val last = visible.lastOrNull()
    val other = if (c.isGroup) null else c.members.keys.firstOrNull { it != me.id }?.let { users[it] }
    return mapOf(
        "id" to c.id, "type" to c.type, "name" to (if (c.isGroup) c.name else other?.fullName),
        "avatar_url" to (if (c.isGroup) c.avatarUrl else other?.avatarUrl), "other_user" to other?.let { userJson(it) },
        "last_message" to last?.let { if (it.deleted) "Pesan ini telah dihapus" else previews[it.type] ?: it.content },
        "last_message_at" to last?.let { iso(it.createdAt) }, "is_online" to (other?.let { online(it.id) } ?: false),
        "unread_count" to visible.count { it.senderId != me.id && me.id !in it.readBy && !it.deleted }
    )
}
