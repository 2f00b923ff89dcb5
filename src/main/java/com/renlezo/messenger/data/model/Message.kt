/*
 * Gson model of one conversation message, covering text or file content, deletion and forwarding
 * flags, delivery status and reply metadata. Defaults such as messageType "text" and status "sent"
 * fill any field the JSON omits.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * Sender data may arrive as a nested User or as flat senderName and senderAvatar strings, and any
 * of these may be null.
 */
data class Message(
    val id: String = "",
    @SerializedName("conversation_id") val conversationId: String = "",
    @SerializedName("sender_id") val senderId: String? = null,
    @SerializedName("message_type") val messageType: String = "text",
    val content: String? = null,
    @SerializedName("file_url") val fileUrl: String? = null,
    @SerializedName("is_deleted") val isDeleted: Boolean = false,
    val sender: User? = null,
    val status: String = "sent",
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("reply_to_id") val replyToId: String? = null,
    @SerializedName("reply_preview") val replyPreview: String? = null,
    @SerializedName("reply_sender_name") val replySenderName: String? = null,
    @SerializedName("is_forwarded") val isForwarded: Boolean = false,
    @SerializedName("sender_name") val senderName: String? = null,
    @SerializedName("sender_avatar") val senderAvatar: String? = null
)
