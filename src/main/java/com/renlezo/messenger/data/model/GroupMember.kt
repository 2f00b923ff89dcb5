/*
 * Gson model of one group member; every field has a default, and role falls back to "member".
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class GroupMember(
    val id: String = "",
    val username: String = "",
    @SerializedName("full_name") val fullName: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    val role: String = "member"
)
