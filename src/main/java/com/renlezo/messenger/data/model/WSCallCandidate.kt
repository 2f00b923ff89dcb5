/*
 * Carries one call candidate from sender to target user, and Gson maps the snake_case JSON keys
 * onto these properties.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class WSCallCandidate(
    @SerializedName("sender_id") val senderId: String = "",
    @SerializedName("target_user_id") val targetUserId: String = "",
    @SerializedName("conversation_id") val conversationId: String? = null,
    val candidate: Any? = null
)
