/*
 * Room DAO for call_history: one newest-first Flow of all calls, an insert that replaces a row on
 * an id clash, and a wipe of the whole table.
 */
package com.renlezo.messenger.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renlezo.messenger.data.local.entity.CallHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CallHistoryDao {
    /**
     * timestamp is TEXT, so DESC compares strings; the order is chronological only when every
     * stored value uses one fixed-width format.
     */
    @Query("SELECT * FROM call_history ORDER BY timestamp DESC")
    fun getAllCallHistory(): Flow<List<CallHistoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCallHistory(call: CallHistoryEntity)

    @Query("DELETE FROM call_history")
    suspend fun clearAllHistory()
}
