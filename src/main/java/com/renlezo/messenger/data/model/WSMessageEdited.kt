/*
 * Carries the new content of an edited message, together with its message and conversation ids.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class WSMessageEdited(
    @SerializedName("message_id") val messageId: String,
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("content") val content: String
)
