// Stand-in for the Renlezo backend, which cannot be had here: contacts and friend requests,
// user search, other users' profiles, blocks and reports.
package com.renlezo.stub

internal fun StubServer.socialRoutes() {
    route("POST", "api/contacts/request") {
        val keys = listOf("target_user_id", "username", "phone", "renlezo_code")
            .mapNotNull { str(it)?.trim()?.takeIf(String::isNotEmpty) }
        if (keys.isEmpty()) fail(400, "Masukkan username, nomor HP atau kode Renlezo")
        val target = keys.firstNotNullOfOrNull { findUser(it) } ?: fail(404, "Pengguna tidak ditemukan")
        if (target.id == me.id) fail(400, "Tidak dapat menambahkan diri sendiri")
        if (target.id in me.contacts) fail(409, "Kalian sudah berteman")
        if (blockedBetween(me.id, target.id)) fail(403, "Tidak dapat mengirim permintaan ke pengguna ini")
        if (friendRequest(me.id, target.id) != null) fail(409, "Permintaan pertemanan sudah dikirim")
        // Both asked each other: that is a friendship.
        friendRequest(target.id, me.id)?.let {
            accept(it)
            return@route Reply(null, "Kalian sekarang berteman dengan ${target.fullName}")
        }
        friendRequests += FriendRequest(me.id, target.id)
        Reply(null, "Permintaan pertemanan dikirim ke ${target.fullName}")
    }
    route("POST", "api/contacts/accept/{id}") {
        accept(friendRequest(path("id"), me.id) ?: fail(404, "Permintaan pertemanan tidak ditemukan"))
        Reply(null, "Permintaan pertemanan diterima")
    }
    // Rejects a request from that user, or withdraws one sent to them.
    route("POST", "api/contacts/reject/{id}") {
        friendRequests -= friendRequest(path("id"), me.id) ?: friendRequest(me.id, path("id"))
            ?: fail(404, "Permintaan pertemanan tidak ditemukan")
        Reply(null, "Permintaan pertemanan ditolak")
    }
    route("GET", "api/contacts/requests") {
        fun json(r: FriendRequest, other: User) = mapOf("id" to other.id, "username" to other.username,
            "full_name" to other.fullName, "avatar_url" to other.avatarUrl, "created_at" to iso(r.createdAt))
        mapOf("incoming" to friendRequests.filter { it.to == me.id }.map { json(it, user(it.from)) },
            "outgoing" to friendRequests.filter { it.from == me.id }.map { json(it, user(it.to)) })
    }
    route("GET", "api/contacts") { me.contacts.map { user(it) }.sortedBy { it.fullName.lowercase() }.map { userJson(it) } }
    route("DELETE", "api/contacts/{id}") {
        val other = user(path("id"))
        if (!me.contacts.remove(other.id)) fail(404, "${other.fullName} bukan kontak Anda")
        other.contacts -= me.id
        Reply(null, "Kontak dihapus")
    }

    // Exact matches (username, phone, Renlezo code) first, then partial ones (also by name);
    // a blank query lists everyone but the caller.
    route("GET", "api/users/search") {
        val q = query("q")?.trim()?.removePrefix("@").orEmpty()
        fun score(u: User) = when {
            q.isEmpty() || u.username.equals(q, true) || u.code.equals(q, true) || samePhone(u.phone, q) -> 2
            listOf(u.username, u.fullName, u.code, u.phone.orEmpty()).any { it.contains(q, ignoreCase = true) } -> 1
            else -> 0
        }
        users.values.filter { it.id != me.id && score(it) > 0 }.sortedByDescending(::score).map { userJson(it) }
    }
    route("GET", "api/users/{id}/profile") {
        val u = user(path("id"))
        Reply(userJson(u), extra = mapOf("is_blocked" to (u.id in me.blocked)))
    }
    route("GET", "api/users/{id}/common-groups") {
        val other = path("id")
        conversations.values.filter { it.isGroup && me.id in it.members && other in it.members }.map { conversationJson(it, me) }
    }
    // Blocking toggles: a second call unblocks.
    route("POST", "api/users/{id}/block") {
        val u = user(path("id"))
        if (u.id == me.id) fail(400, "Tidak dapat memblokir diri sendiri")
        val blocked = if (u.id in me.blocked) { me.blocked -= u.id; false } else { me.blocked += u.id; true }
        Reply(mapOf("is_blocked" to blocked), if (blocked) "${u.fullName} diblokir" else "Blokir ${u.fullName} dibuka")
    }
    route("POST", "api/users/{id}/report") {
        val u = user(path("id"))
        report(this, "user", u.id)
        Reply(null, "Laporan terkirim")
    }
}

internal fun StubServer.report(call: Call, targetType: String, targetId: String) {
    val reason = call.str("reason")?.trim()?.takeIf(String::isNotEmpty) ?: fail(400, "Alasan laporan tidak boleh kosong")
    reports += Report(call.me.id, targetType, targetId, reason)
    log("[report] ${call.me.username} reported $targetType $targetId: $reason")
}

private fun StubServer.friendRequest(from: String, to: String) = friendRequests.find { it.from == from && it.to == to }

private fun StubServer.accept(r: FriendRequest) {
    friendRequests -= r
    user(r.from).contacts += r.to
    user(r.to).contacts += r.from
}

/** A user by id, username (with or without @), phone, Renlezo code or e-mail. */
private fun StubServer.findUser(key: String): User? {
    val k = key.removePrefix("@")
    return users[k] ?: users.values.find {
        it.username.equals(k, true) || it.code.equals(k, true) || it.email == k.lowercase() || samePhone(it.phone, k)
    }
}

/** Phone numbers compare by digits, a leading 0 standing for the country code 62. */
private fun samePhone(phone: String?, query: String): Boolean {
    fun digits(p: String) = p.filter(Char::isDigit).let { if (it.startsWith("0")) "62" + it.drop(1) else it }
    return phone != null && query.any(Char::isDigit) && query.all { it.isDigit() || it in "+ -" } && digits(phone) == digits(query)
}
