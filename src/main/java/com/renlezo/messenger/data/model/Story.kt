/*
 * One story decoded from JSON, with timestamps kept as raw strings and optional text, media URL or
 * background colour.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only isViewed is a var, so it can change after decoding without making a copy.
 */
data class Story(
    val id: String,
    @SerializedName("user_id") val userId: String,
    @SerializedName("media_type") val mediaType: String,
    val content: String? = null,
    @SerializedName("media_url") val mediaUrl: String? = null,
    @SerializedName("bg_color") val bgColor: String? = null,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("expires_at") val expiresAt: String,
    @SerializedName("is_viewed") var isViewed: Boolean = false,
    @SerializedName("view_count") val viewCount: Int = 0
)
