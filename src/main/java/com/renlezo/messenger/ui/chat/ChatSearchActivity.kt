/*
 * Wires a search box to a one-shot query of the message DAO and shows the hits as plain text rows.
 * onCreate reads the conversation id and builds the result adapter around a click lambda that
 * reopens the chat. It then hands the activity, DAO, id and adapter to the button listeners.
 * onSearchClick trims the query and refuses an empty one. Otherwise, in lifecycleScope, it takes
 * the first list the DAO's flow emits, replaces the adapter's items and toggles the empty-state
 * text.
 */
package com.renlezo.messenger.ui.chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.local.dao.MessageDao
import com.renlezo.messenger.data.local.entity.MessageEntity
import com.renlezo.messenger.databinding.ActivityChatSearchBinding
import com.renlezo.messenger.ui.base.BaseActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Searches the locally stored messages of the conversation given as "conversation_id"; a result
 * leads back to that conversation's chat.
 */
class ChatSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityChatSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty id rather than null, and that id is passed unchanged to
        // each later query.
        val conversationId = intent.getStringExtra("conversation_id") ?: ""
        // putExtras copies everything this screen was started with, and conversation_id is then
        // overwritten with the tapped message's own, so the chat opens on that message's
        // conversation.
        val adapter = SearchResultAdapter { message ->
            // Returns to the chat below this screen if there is one, else opens it with the contact it was given.
            startActivity(Intent(this, ChatActivity::class.java).putExtras(intent).putExtra("conversation_id", message.conversationId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        }
        binding.rvSearchResults.layoutManager = LinearLayoutManager(this)
        binding.rvSearchResults.adapter = adapter
        binding.btnBack.setOnClickListener(ChatSearchClickListener(0, this))
        binding.btnSearch.setOnClickListener(ChatActionClickListener(this, AppDatabase.getDatabase(this).messageDao(), conversationId, adapter, 0))
    }

    class SearchResultAdapter(private val onClick: (MessageEntity) -> Unit) : RecyclerView.Adapter<SearchResultAdapter.VH>() {
        /**
         * Assigning a list redraws every row through notifyDataSetChanged; there is no diffing, so
         * each new search rebinds the whole list.
         */
        var items: List<MessageEntity> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VH(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        override fun onBindViewHolder(holder: VH, position: Int) {
            val message = items[position]
            holder.tv.text = message.content
            /**
             * A fresh listener per bind carries this row's message, so a recycled view never keeps
             * the previous one.
             */
            holder.tv.setOnClickListener(ChatAdapterClickListener(this, 0, message))
        }

        override fun getItemCount() = items.size

        companion object {
            @JvmStatic
            fun onItemClick(adapter: SearchResultAdapter, message: MessageEntity, view: View?) = adapter.onClick(message)
        }
    }

    companion object {
        /**
         * Going through the back dispatcher lets registered back callbacks run before the default
         * handling.
         */
        @JvmStatic
        fun onBackClick(activity: ChatSearchActivity, view: View?) = activity.onBackPressedDispatcher.onBackPressed()

        fun onSearchClick(activity: ChatSearchActivity, dao: MessageDao, conversationId: String, adapter: SearchResultAdapter, view: View?) {
            // Only surrounding spaces are trimmed: "  halo " searches for "halo", while "   "
            // becomes empty and is rejected.
            val query = activity.binding.etSearch.text.toString().trim()
            if (query.isEmpty()) {
                Toast.makeText(activity, "Masukkan kata yang dicari", Toast.LENGTH_SHORT).show()
                return
            }
            activity.lifecycleScope.launch {
                // first() takes one snapshot of the flow, so messages stored later appear only
                // when search is pressed again; the coroutine is cancelled if the activity is
                // destroyed.
                val results = dao.searchMessagesInConversation(conversationId, query).first()
                adapter.items = results
                activity.binding.tvEmpty.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
