/*
 * Carries a call answer from a sender to a target user, optionally tied to a conversation.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * answer is typed Any?, so its payload shape is not fixed here.
 */
data class WSCallAnswer(
    @SerializedName("sender_id") val senderId: String = "",
    @SerializedName("target_user_id") val targetUserId: String = "",
    @SerializedName("conversation_id") val conversationId: String? = null,
    val answer: Any? = null
)
