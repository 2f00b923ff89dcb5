/*
 * Room DAO for the cached messages table. Writes replace whole rows by id, reads come back newest
 * first by the text createdAt, and updates and deletes address rows by id or by conversation.
 */
package com.renlezo.messenger.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renlezo.messenger.data.local.entity.MessageEntity
import kotlinx.coroutines.flow.Flow

/**
 * Each query returning Flow gives a stream that re-emits on table changes.
 */
@Dao
interface MessageDao {
    /**
     * REPLACE deletes any row with the same id and inserts the new one, so a message fetched again
     * overwrites every column of the cached copy.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: MessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessages(messages: List<MessageEntity>)

    @Query("SELECT * FROM messages WHERE conversationId = :conversationId ORDER BY createdAt DESC")
    fun getMessagesForConversation(conversationId: String): Flow<List<MessageEntity>>

    /**
     * In LIKE, _ matches any single character, so 'temp_%' also matches ids such as tempX1, not
     * only ids starting with temp_.
     */
    @Query("DELETE FROM messages WHERE id LIKE 'temp_%' AND conversationId = :conversationId")
    suspend fun deleteTempMessages(conversationId: String)

    @Query("DELETE FROM messages WHERE conversationId = :conversationId")
    suspend fun clearChat(conversationId: String)

    @Query("UPDATE messages SET status = :status WHERE id = :messageId")
    suspend fun updateMessageStatus(messageId: String, status: String)

    /**
     * The query text sits between % signs, so a % or _ typed by the user acts as a wildcard, and
     * rows whose content is null never match.
     */
    @Query("SELECT * FROM messages WHERE content LIKE '%' || :query || '%' ORDER BY createdAt DESC")
    fun searchMessages(query: String): Flow<List<MessageEntity>>

    @Query("SELECT * FROM messages WHERE conversationId = :conversationId AND content LIKE '%' || :query || '%' ORDER BY createdAt DESC")
    fun searchMessagesInConversation(conversationId: String, query: String): Flow<List<MessageEntity>>

    @Query("UPDATE messages SET content = :newContent WHERE id = :messageId")
    suspend fun updateMessageContent(messageId: String, newContent: String)

    /**
     * Soft delete: the row stays and only the flag becomes 1, so the message still appears in
     * getMessagesForConversation.
     */
    @Query("UPDATE messages SET isDeleted = 1 WHERE id = :messageId")
    suspend fun markAsDeleted(messageId: String)
}
