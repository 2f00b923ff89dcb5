package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * Someone started or stopped typing in a conversation.
 */
data class WSTypingEvent(
    @SerializedName("conversation_id") val conversationId: String = "",
    @SerializedName("user_id") val userId: String = "",
    @SerializedName("is_typing") val isTyping: Boolean = false
)
