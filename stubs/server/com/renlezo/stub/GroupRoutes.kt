// Stand-in for the Renlezo backend, which cannot be had here: groups (group conversations) with
// roles superadmin (the creator), admin and member.
package com.renlezo.stub

internal fun StubServer.groupRoutes() {
    route("POST", "api/groups/create") {
        val name = str("name")?.trim()?.takeIf(String::isNotEmpty) ?: fail(400, "Nama grup wajib diisi")
        val memberIds = json.get("member_ids")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }.orEmpty()
        val group = Conversation(newId(), "group", name)
        group.members[me.id] = "superadmin"
        memberIds.filter { it != me.id }.forEach { group.members[user(it).id] = "member" }
        conversations[group.id] = group
        log("[group] ${me.username} created \"$name\" with ${group.members.size} member(s)")
        mapOf("conversation_id" to group.id)
    }
    route("GET", "api/groups/{id}") {
        val g = groupOf(this)
        mapOf("id" to g.id, "name" to g.name, "avatar_url" to g.avatarUrl, "description" to g.description,
            "my_role" to g.members[me.id], "created_at" to iso(g.createdAt))
    }
    route("POST", "api/groups/{id}/profile") {
        val g = groupOf(this, adminOnly = true)
        str("name")?.let { g.name = it.trim().takeIf(String::isNotEmpty) ?: fail(400, "Nama grup tidak boleh kosong") }
        str("description")?.let { g.description = it.trim() }
        Reply(null, "Profil grup diperbarui")
    }
    route("POST", "api/groups/{id}/avatar") {
        val g = groupOf(this, adminOnly = true)
        g.avatarUrl = storeUpload(file(), me)
        mapOf("avatar_url" to g.avatarUrl)
    }
    // add/remove: admins (an admin removes plain members only); promote/demote: the superadmin.
    route("POST", "api/groups/{id}/members") {
        val g = groupOf(this, adminOnly = true)
        val myRole = g.members.getValue(me.id)
        val target = user(required("target_user_id"))
        val role = g.members[target.id]
        when (val action = required("action")) {
            "add" -> {
                if (role != null) fail(409, "${target.fullName} sudah menjadi anggota grup")
                g.members[target.id] = "member"
            }
            "remove" -> {
                if (role == null) fail(404, "${target.fullName} bukan anggota grup")
                if (target.id == me.id || (myRole != "superadmin" && role != "member")) fail(403, "Anda tidak dapat mengeluarkan anggota ini")
                g.members.remove(target.id)
            }
            "promote", "demote" -> {
                if (myRole != "superadmin") fail(403, "Hanya pembuat grup yang dapat mengubah peran admin")
                val (from, to) = if (action == "promote") "member" to "admin" else "admin" to "member"
                if (role != from) fail(400, "${target.fullName} bukan $from")
                g.members[target.id] = to
            }
            else -> fail(400, "Aksi tidak dikenal: $action")
        }
        Reply(null, "Anggota berhasil diperbarui")
    }
    // The superadmin leaving hands the group to the longest-standing admin, else member.
    route("POST", "api/groups/{id}/leave") {
        val g = groupOf(this)
        val wasSuperadmin = g.members.remove(me.id) == "superadmin"
        if (g.members.isEmpty()) {
            deleteConversation(g)
        } else if (wasSuperadmin) {
            (g.members.entries.firstOrNull { it.value == "admin" } ?: g.members.entries.first()).setValue("superadmin")
        }
        Reply(null, "Anda telah keluar dari grup")
    }
    route("POST", "api/groups/{id}/delete") {
        val g = groupOf(this)
        if (g.members[me.id] != "superadmin") fail(403, "Hanya pembuat grup yang dapat menghapus grup")
        deleteConversation(g)
        Reply(null, "Grup dihapus")
    }
    route("POST", "api/groups/{id}/report") {
        report(this, "group", groupOf(this).id)
        Reply(null, "Laporan terkirim")
    }
}

private fun StubServer.groupOf(call: Call, adminOnly: Boolean = false): Conversation {
    val g = conversationOf(call, call.path("id")).takeIf { it.isGroup } ?: fail(404, "Grup tidak ditemukan")
    if (adminOnly && g.members[call.me.id] == "member") fail(403, "Hanya admin grup yang dapat melakukan ini")
    return g
}

private fun StubServer.deleteConversation(c: Conversation) {
    conversations.remove(c.id)
    c.messages.forEach { messages.remove(it.id) }
}
