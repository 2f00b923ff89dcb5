/*
 * Carries one story view, meaning who viewed it and when, under snake_case JSON names.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only avatarUrl is optional.
 */
data class StoryViewInfo(
    @SerializedName("viewer_id") val viewerId: String,
    @SerializedName("viewer_name") val viewerName: String,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("viewed_at") val viewedAt: String
)
