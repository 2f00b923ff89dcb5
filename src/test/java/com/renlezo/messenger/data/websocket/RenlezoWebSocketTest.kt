/*
 * Connects real RenlezoWebSocket clients to TestServer. The first test signs in two users, opens a
 * conversation through the REST API and checks that a message sent on one socket reaches the other
 * member with the sender's id and name. The second test checks that an unknown token ends in the
 * ERROR connection state.
 */
package com.renlezo.messenger.data.websocket

import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.testing.TestServer
import com.renlezo.messenger.testing.waitFor
import com.renlezo.stub.online
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RenlezoWebSocketTest {

    @Test
    fun messageSentOnOneSocketReachesTheOtherMember() {
        val ani = TestServer.signIn("+6281100000001", "Ani")
        val budi = TestServer.signIn("+6281100000002", "Budi")
        val conversationId = runBlocking {
            RetrofitClient.create { ani.token }.startConversation(StartConversationRequest(budi.id)).body()!!.data!!["conversation_id"]!!
        }
        val aniSocket = RenlezoWebSocket().apply { connect(ani.token) }
        val budiSocket = RenlezoWebSocket().apply { connect(budi.token) }
        val received = CopyOnWriteArrayList<Message>()
        // UNDISPATCHED runs the coroutine in place until collect suspends, so Budi is already
        // subscribed before anything is sent.
        val job = CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
            budiSocket.newMessage.collect { received += it }
        }
        // The server's state is read under its lock, and sending waits until both users count as
        // online.
        waitFor(what = "both sockets open at the server") {
            synchronized(TestServer.server.lock) { TestServer.server.online(ani.id) && TestServer.server.online(budi.id) }
        }

        aniSocket.sendMessage(conversationId = conversationId, content = "Halo Budi", messageType = "text",
            replyToId = null, isForwarded = false, fileUrl = null)

        waitFor(what = "the relayed message") { received.isNotEmpty() }
        // single() also fails if the message arrives twice.
        val message = received.single()
        assertEquals(listOf(conversationId, ani.id, "Ani", "Halo Budi"),
            listOf(message.conversationId, message.senderId, message.senderName, message.content))
        job.cancel()
        aniSocket.disconnect()
        budiSocket.disconnect()
    }

    @Test
    fun badTokenIsRefused() {
        TestServer.server
        val socket = RenlezoWebSocket()
        socket.connect("not-a-session-token")
        // Passes only once the client state reaches ERROR after the refusal.
        waitFor(what = "the refused connection") { socket.connectionState.value == ConnectionState.ERROR }
    }
}
