/*
 * Reports that a message was deleted from a conversation, and neither id has a default.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class WSMessageDeleted(
    @SerializedName("message_id") val messageId: String,
    @SerializedName("conversation_id") val conversationId: String
)
