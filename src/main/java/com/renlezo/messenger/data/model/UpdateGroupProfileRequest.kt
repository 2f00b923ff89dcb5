/*
 * Request body for editing a group profile, where every field is nullable and defaults to null so
 * any subset can be filled.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class UpdateGroupProfileRequest(
    val name: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    val description: String? = null
)
