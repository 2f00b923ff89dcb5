package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * All defaults let Gson or callers build a User without every key; id "" yields code "SP269".
 */
data class User(
    val id: String = "",
    val email: String = "",
    val username: String = "",
    @SerializedName("full_name") val fullName: String = "",
    val phone: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("is_active") val isActive: Boolean = true,
    val role: String = "user",
    @SerializedName("last_seen") val lastSeen: String? = null,
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("renlezo_code") val renlezoCode: String? = null
) {
    /** Returns the stored code, or SP269 + first 5 chars of the id (uppercase, no dashes) when it is blank. */
    val displayRenlezoCode: String get() = renlezoCode?.takeIf { it.isNotBlank() }
        ?: "SP269${id.replace("-", "").take(5).uppercase()}"
}
