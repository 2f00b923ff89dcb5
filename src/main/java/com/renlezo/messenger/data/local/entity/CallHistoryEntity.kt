/*
 * Room row for one call-log entry. Room assigns the id on insert when it is left at 0, and the
 * timestamp is stored as a string.
 */
package com.renlezo.messenger.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "call_history")
data class CallHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val contactId: String,
    val contactName: String,
    val isVideo: Boolean,
    val isIncoming: Boolean,
    val isMissed: Boolean,
    val durationSeconds: Int,
    val timestamp: String,
    val contactAvatar: String? = null
)
