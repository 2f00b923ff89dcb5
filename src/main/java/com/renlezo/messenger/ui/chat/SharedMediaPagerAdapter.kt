/*
 * Supplies three pages for the shared-media pager, each a RecyclerView built in code. When a page
 * is bound, it launches a coroutine in the activity's lifecycleScope, reads the conversation's
 * messages from Room, and filters them for that page. It then installs a layout manager and an
 * item adapter. The read uses first(), so each page is a snapshot: messages arriving later do not
 * show until the page is bound again.
 */
package com.renlezo.messenger.ui.chat

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlezo.messenger.data.local.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SharedMediaPagerAdapter(val activity: AppCompatActivity, val conversationId: String) : RecyclerView.Adapter<SharedMediaPagerAdapter.ViewHolder>() {
    /**
     * Fixed at three to match the three tab labels in SharedMediaActivity.
     */
    override fun getItemCount() = 3

    class ViewHolder(val view: RecyclerView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rv = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setPadding(16, 16, 16, 16)
            clipToPadding = false
        }
        return ViewHolder(rv)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rv = holder.view
        val messageDao = AppDatabase.getDatabase(activity).messageDao()
        activity.lifecycleScope.launch {
            // Dapatkan pesan berdasarkan tab
            val allMessages = messageDao.getMessagesForConversation(conversationId).first()
            
            val filteredList = when (position) {
                0 -> allMessages.filter { it.messageType == "image" || it.messageType == "video" } // Media
                // Any message whose content or fileUrl contains "http" is listed, including media
                // whose fileUrl is absolute.
                1 -> allMessages.filter { it.content?.contains("http") == true || it.fileUrl?.contains("http") == true } // Links
                // Both "document" and "doc" are accepted as document types.
                2 -> allMessages.filter { it.messageType == "document" || it.messageType == "doc" } // Docs
                else -> emptyList()
            }

            // The layout manager and adapter are only set after the query returns, so the page is
            // blank until then.
            when (position) {
                0 -> { // Media (Grid)
                    rv.layoutManager = GridLayoutManager(activity, 3)
                    rv.adapter = MediaAdapter(filteredList)
                }
                1 -> { // Links (List)
                    rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    rv.adapter = LinkAdapter(filteredList)
                }
                else -> { // Docs (List)
                    rv.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    rv.adapter = DocAdapter(filteredList)
                }
            }
        }
    }
}
