/*
 * Runs real Room DAOs under Robolectric against the process-wide AppDatabase. The message test
 * keeps one observed flow for conversation store-a and checks it re-emits after inserts, edits,
 * delete flags, status changes, removal of temporary messages and clearing. It also checks
 * newest-first order and that store-b is untouched. The call-history test checks newest-first
 * order by timestamp text and that clearing empties the list.
 */
package com.renlezo.messenger.data.local

import com.renlezo.messenger.data.local.entity.CallHistoryEntity
import com.renlezo.messenger.data.local.entity.MessageEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val db get() = AppDatabase.getDatabase(RuntimeEnvironment.getApplication())

    /**
     * Only id, conversation, time and content vary; sender and type are fixed.
     */
    private fun msg(id: String, conv: String, at: String, content: String) =
        MessageEntity(id = id, conversationId = conv, senderId = "u1", messageType = "text",
            content = content, fileUrl = null, createdAt = at)

    @Test
    fun messagesFollowEveryWriteWhileObserved() = runBlocking {
        val dao = db.messageDao()
        dao.insertMessages(listOf(msg("st-1", "store-a", "2024-05-01T10:00:00", "halo"),
            msg("st-2", "store-a", "2024-05-01T11:00:00", "apa kabar")))
        // The "temp_" id is what deleteTempMessages later removes, while st-1 and st-2 stay.
        dao.insertMessage(msg("temp_st3", "store-a", "2024-05-01T12:00:00", "kirim"))
        dao.insertMessages(listOf(msg("temp_st9", "store-b", "2024-05-01T09:00:00", "edit di b"),
            msg("st-b1", "store-b", "2024-05-01T08:00:00", "lain")))

        // Collected the way ChatViewModel does: every write must bring a new list.
        val lists = Channel<List<MessageEntity>>(Channel.UNLIMITED)
        // The channel is unlimited, so the collector on IO never blocks and no emitted list is
        // dropped.
        val job = launch(Dispatchers.IO) { dao.getMessagesForConversation("store-a").collect { lists.send(it) } }
        // Skips intermediate lists until the predicate holds, so the number of emissions per write
        // does not matter; each wait fails after 5 s.
        suspend fun next(ok: (List<MessageEntity>) -> Boolean) =
            withTimeout(5000) { var l = lists.receive(); while (!ok(l)) l = lists.receive(); l }

        // Newest first by createdAt: 12:00, then 11:00, then 10:00.
        assertEquals(listOf("temp_st3", "st-2", "st-1"), next { it.size == 3 }.map { it.id })
        dao.updateMessageContent("st-1", "halo edit")
        dao.markAsDeleted("st-2")
        dao.updateMessageStatus("st-1", "read")
        // The status change is the last of the three writes, so the list that shows it also
        // carries the two earlier edits.
        val edited = next { l -> l.any { it.status == "read" } }.associateBy { it.id }
        assertEquals("halo edit", edited.getValue("st-1").content)
        assertTrue(edited.getValue("st-2").isDeleted)
        assertEquals(false, edited.getValue("st-1").isDeleted)

        // Limited to store-a: store-b's temp_st9 remains, as the next check but one shows.
        dao.deleteTempMessages("store-a")
        assertEquals(listOf("st-2", "st-1"), next { it.size == 2 }.map { it.id })
        assertEquals(listOf("temp_st9", "st-b1"), dao.getMessagesForConversation("store-b").first().map { it.id })
        // Only st-1 now contains "edit", after its content was changed to "halo edit".
        assertEquals(listOf("st-1"), dao.searchMessagesInConversation("store-a", "edit").first().map { it.id })

        dao.clearChat("store-a")
        assertEquals(emptyList<MessageEntity>(), next { it.isEmpty() })
        assertEquals(2, dao.getMessagesForConversation("store-b").first().size)
        job.cancel()
    }

    @Test
    fun callHistoryNewestFirstUntilCleared() = runBlocking {
        val dao = db.callHistoryDao()
        dao.clearAllHistory() // the database is one per process, shared with other test classes
        // Timestamps compare as text: "2024-05-03 08:00" > "2024-05-02 23:59" > "2024-05-01
        // 10:00", which gives Sari, Andi, Budi.
        for ((name, at) in listOf("Budi" to "2024-05-01 10:00", "Sari" to "2024-05-03 08:00", "Andi" to "2024-05-02 23:59")) {
            dao.insertCallHistory(CallHistoryEntity(contactId = name, contactName = name, isVideo = false,
                isIncoming = true, isMissed = false, durationSeconds = 5, timestamp = at))
        }
        val calls = dao.getAllCallHistory().first()
        assertEquals(listOf("Sari", "Andi", "Budi"), calls.map { it.contactName })
        dao.clearAllHistory()
        assertEquals(emptyList<CallHistoryEntity>(), dao.getAllCallHistory().first())
    }
}
