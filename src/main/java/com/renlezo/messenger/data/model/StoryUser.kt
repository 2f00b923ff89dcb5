/*
 * Minimal user profile used by StoryGroup, where only the avatar URL may be null.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class StoryUser(
    val id: String,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("avatar_url") val avatarUrl: String? = null
)
