package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * A pending friend request; id is the other user's id, which accept and reject take.
 */
data class FriendRequest(
    val id: String = "",
    val username: String = "",
    @SerializedName("full_name") val fullName: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("created_at") val createdAt: String = ""
)
