package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * A group's profile as seen by the caller; myRole is superadmin, admin or member.
 */
data class GroupDetails(
    val id: String = "",
    val name: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    val description: String? = null,
    @SerializedName("my_role") val myRole: String = "member",
    @SerializedName("created_at") val createdAt: String = ""
)
