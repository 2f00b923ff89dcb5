package com.renlezo.messenger.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.data.model.User

/**
 * The message id is the primary key, so the table holds at most one row per message.
 */
@Entity(tableName = "messages")
data class MessageEntity(
    @PrimaryKey val id: String,
    val conversationId: String,
    val senderId: String,
    val messageType: String,
    val content: String?,
    val fileUrl: String?,
    val createdAt: String,
    val isDeleted: Boolean = false,
    val replyToId: String? = null,
    val replyPreview: String? = null,
    val replySenderName: String? = null,
    val isForwarded: Boolean = false,
    val status: String = "sent",
    val senderName: String = "",
    val senderAvatar: String? = null
) {
    /**
     * The sender is rebuilt from the cached name and avatar only: username comes back empty
     * and must not be written over real profile data.
     */
    fun toDomainModel(): Message {
        // Each column maps one-to-one onto a Message field; only sender is built, from senderId,
        // senderName and senderAvatar.
        return Message(
            id = id,
            conversationId = conversationId,
            senderId = senderId,
            messageType = messageType,
            content = content,
            fileUrl = fileUrl,
            isDeleted = isDeleted,
            status = status,
            createdAt = createdAt,
            replyToId = replyToId,
            replyPreview = replyPreview,
            replySenderName = replySenderName,
            isForwarded = isForwarded,
            sender = User(
                id = senderId,
                username = "",
                fullName = senderName,
                avatarUrl = senderAvatar
            )
        )
    }
}
