package com.renlezo.messenger.ui.main

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.Conversation
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ItemConversationBinding
import com.renlezo.messenger.ui.group.ClickDispatcher
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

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
            tvName.text = if (raw.isNullOrBlank() || raw == "Chat") (if (isGroup) "Grup" else "Bantuan Renlezo") else raw
            tvLastMessage.text = conversation.lastMessage ?: ""
            tvTime.text = formatTime(conversation.lastMessageAt)
            tvUnreadCount.text = conversation.unreadCount.toString()
            tvUnreadCount.visibility = if (conversation.unreadCount > 0) View.VISIBLE else View.GONE
            viewOnlineDot.visibility = if (!isGroup && conversation.isOnline) View.VISIBLE else View.GONE

            val avatar = if (isGroup) conversation.avatarUrl else conversation.otherUser?.avatarUrl
            if (avatar.isNullOrBlank()) {
                ivAvatar.setImageResource(R.drawable.ic_renlezo_logo_transparent)
            } else {
                Glide.with(ivAvatar)
                    .load(if (avatar.startsWith("http")) avatar else RetrofitClient.getBaseUrl() + avatar)
                    .placeholder(R.drawable.ic_renlezo_logo_transparent)
                    .into(ivAvatar)
            }
            root.setOnClickListener(ClickDispatcher(this@ConversationAdapter, 1, conversation))
        }
    }

    /** ISO time of the last message: the hour today, the date on other days, "" if unreadable. */
    private fun formatTime(iso: String?): String {
        if (iso.isNullOrBlank()) return ""
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            parser.timeZone = TimeZone.getTimeZone("UTC")
            val date = parser.parse(iso.take(19)) ?: return ""
            val pattern = if (DateUtils.isToday(date.time)) "HH:mm" else "dd/MM/yy"
            SimpleDateFormat(pattern, Locale.getDefault()).format(date)
        } catch (e: Exception) {
            ""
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
            override fun areItemsTheSame(oldItem: Conversation, newItem: Conversation) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Conversation, newItem: Conversation) = oldItem == newItem
        }
    }
}
