// Stand-in for the Renlezo backend, which cannot be had here: stories (status updates) that live
// 24 hours, seen by the author's contacts and conversation partners, and who viewed them.
package com.renlezo.stub

internal fun StubServer.storyRoutes() {
    // The caller's own stories come first, then the others by their latest story.
    route("GET", "api/stories") {
        val live = stories.filter { it.expiresAt > now() }.groupBy { it.userId }
        storyAuthors(me).mapNotNull { id -> live[id]?.let { user(id) to it } }
            .sortedByDescending { (u, list) -> if (u.id == me.id) Long.MAX_VALUE else list.last().createdAt }
            .map { (u, list) ->
                mapOf("user" to mapOf("id" to u.id, "full_name" to u.fullName, "avatar_url" to u.avatarUrl),
                    "stories" to list.map { storyJson(it, me) })
            }
    }
    route("POST", "api/stories") {
        val type = field("media_type")?.trim().orEmpty()
        val content = field("content")?.takeIf { it.isNotBlank() }
        val media = file()
        when (type) {
            "text" -> if (content == null) fail(400, "Status teks tidak boleh kosong")
            "image", "video" -> if (media == null) fail(400, "Media status wajib diunggah")
            else -> fail(400, "Jenis status tidak dikenal: $type")
        }
        val story = Story(newId(), me.id, type, content, media?.let { storeUpload(it, me) }, field("bg_color"))
        stories += story
        storyJson(story, me)
    }
    route("POST", "api/stories/{id}/view") {
        val story = storyOf(this)
        if (story.userId != me.id) story.views.putIfAbsent(me.id, now())
    }
    route("GET", "api/stories/{id}/views") {
        val story = storyOf(this)
        if (story.userId != me.id) fail(403, "Hanya pemilik status yang dapat melihat penontonnya")
        story.views.map { (id, at) ->
            val u = user(id)
            mapOf("viewer_id" to u.id, "viewer_name" to u.fullName, "avatar_url" to u.avatarUrl, "viewed_at" to iso(at))
        }
    }
}

private fun StubServer.storyAuthors(me: User): Set<String> = linkedSetOf(me.id) + me.contacts + partners(me.id)

private fun StubServer.storyOf(call: Call): Story =
    stories.find { it.id == call.path("id") && it.expiresAt > now() && it.userId in storyAuthors(call.me) }
        ?: fail(404, "Status tidak ditemukan")

private fun storyJson(s: Story, me: User) = mapOf(
    "id" to s.id, "user_id" to s.userId, "media_type" to s.mediaType, "content" to s.content, "media_url" to s.mediaUrl,
    "bg_color" to s.bgColor, "created_at" to iso(s.createdAt), "expires_at" to iso(s.expiresAt),
    "is_viewed" to (me.id in s.views), "view_count" to s.views.size
)
