/*
 * Renders conversations handed to ListAdapter.submitList, which diffs old and new lists with DIFF
 * off the main thread and rebinds only changed rows. Binding derives every field from the
 * conversation alone. Each row gets a listener carrying its conversation, and
 * handleConversationClick passes a conversation to the constructor's onClick.
 */
package com.renlezo.messenger.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renlezo.messenger.data.model.Conversation
import com.renlezo.messenger.databinding.ItemConversationBinding
import com.renlezo.messenger.ui.chat.formatTime
import com.renlezo.messenger.ui.group.ClickDispatcher
import com.renlezo.messenger.ui.status.loadAvatar

/**
 * Rows of the chat list: name, avatar, last message, time, unread count and online dot.
 */
class ConversationAdapter(private val onClick: (Conversation) -> Unit) :
    ListAdapter<Conversation, ConversationAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemConversationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val conversation = getItem(position)
        val isGroup = conversation.type == "group"
        holder.binding.apply {
            // Same naming rule as ChatsFragment uses for the chat screen's title
            val raw = if (isGroup) conversation.name
            else conversation.otherUser?.fullName?.ifBlank { conversation.otherUser?.username } ?: conversation.name
            // Direct chats prefer fullName, then username when fullName is blank, then the
            // conversation name. For example, fullName "" with username null falls through to name
            // "Chat", which shows as "Bantuan Renlezo"; a group named "Chat" or unnamed shows
            // "Grup".
            tvName.text = if (raw.isNullOrBlank() || raw == "Chat") (if (isGroup) "Grup" else "Bantuan Renlezo") else raw
            tvLastMessage.text = conversation.lastMessage ?: ""
            tvTime.text = formatTime(conversation.lastMessageAt)
            // The count text is set even when zero; the next line hides it then, so 0 never shows.
            tvUnreadCount.text = conversation.unreadCount.toString()
            tvUnreadCount.visibility = if (conversation.unreadCount > 0) View.VISIBLE else View.GONE
            // Groups never show the dot, whatever isOnline says.
            viewOnlineDot.visibility = if (!isGroup && conversation.isOnline) View.VISIBLE else View.GONE

            // Groups use their own avatar, direct chats the other user's; a null value is passed
            // to loadAvatar as is.
            val avatar = if (isGroup) conversation.avatarUrl else conversation.otherUser?.avatarUrl
            loadAvatar(ivAvatar, avatar)
            root.setOnClickListener(ClickDispatcher(this@ConversationAdapter, ClickDispatcher.KIND_CONVERSATION_ITEM, conversation))
        }
    }

    class ViewHolder(val binding: ItemConversationBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            /** Row click (via ClickDispatcher): hands the conversation to the list's handler. */
            fun handleConversationClick(adapter: ConversationAdapter, conversation: Conversation, view: View) {
                adapter.onClick(conversation)
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Conversation>() {
            // Rows match by id, so a conversation whose last message changed is rebound in place
            // rather than removed and reinserted. areContentsTheSame then uses Conversation's
            // equals to decide whether it needs rebinding at all.
            override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation) = oldItem == newItem
        }
    }
}
