/*
 * Asks the server to start a conversation with the given user and, when an id comes back, opens
 * ChatActivity with that id and the contact's details as extras; otherwise it shows a failure
 * Toast. Any exception thrown along the way shows a connection-error Toast instead.
 */
package com.renlezo.messenger.ui.main.fragments

import android.content.Intent
import android.widget.Toast
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.ui.chat.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContactsFragment.requestConversation(user: User) {
    try {
        val api = RetrofitClient.create { token }
        val resp = api.startConversation(StartConversationRequest(targetUserId = user.id))
        val data = resp.body()?.data
        // Reads conversation_id, falling back to id, from the response data; a missing body, data
        // or key gives an empty string, which leads to the failure Toast.
        val convId = data?.get("conversation_id") ?: data?.get("id") ?: ""
        withContext(Dispatchers.Main) {
            if (convId.isNotBlank()) {
                val intent = Intent(requireContext(), ChatActivity::class.java).apply {
                    putExtra("conversation_id", convId)
                    putExtra("contact_name", user.fullName.ifBlank { user.username })
                    putExtra("contact_id", user.id)
                    putExtra("contact_avatar", user.avatarUrl ?: "")
                    putExtra("contact_role", user.role)
                }
                startActivity(intent)
            } else {
                Toast.makeText(requireContext(), "Gagal memulai obrolan", Toast.LENGTH_SHORT).show()
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            Toast.makeText(requireContext(), "Koneksi bermasalah: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
