/*
 * Builds the chat ViewModel for a ViewModelProvider from the API, the web socket client, the token
 * and the message DAO it was given, plus the activity's current user id.
 */
package com.renlezo.messenger.ui.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renlezo.messenger.data.local.dao.MessageDao
import com.renlezo.messenger.data.network.RenlezoApi
import com.renlezo.messenger.data.websocket.RenlezoWebSocket

class ChatViewModelFactory(
    private val api: RenlezoApi,
    private val wsClient: RenlezoWebSocket,
    private val activity: ChatActivity,
    private val token: String,
    private val messageDao: MessageDao
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever modelClass is asked for, a ChatViewModel is built, and the user id is read from
        // the activity at that moment.
        return ChatViewModel(api, wsClient, activity.currentUserId, token, messageDao) as T
    }
}
