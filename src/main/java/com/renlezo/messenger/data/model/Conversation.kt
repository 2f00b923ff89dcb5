package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * One row of the chat list: a private chat (otherUser set) or a group (name and avatar set).
 */
data class Conversation(
    val id: String = "",
    val type: String = "private",
    val name: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("other_user") val otherUser: User? = null,
    @SerializedName("last_message") val lastMessage: String? = null,
    @SerializedName("last_message_at") val lastMessageAt: String? = null,
    @SerializedName("is_online") val isOnline: Boolean = false,
    @SerializedName("unread_count") var unreadCount: Int = 0
)
