package com.renlezo.messenger.ui.chat

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlezo.messenger.data.local.entity.MessageEntity

/** The documents tab of the shared-media screen: one row per document, opened by its file URL. */
class DocAdapter(private val items: List<MessageEntity>) : RecyclerView.Adapter<DocAdapter.VH>() {
    /**
     * Holds the row's TextView, which is the whole row.
     */
    class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

    /**
     * simple_list_item_1 has a TextView as its root, which is what makes the cast hold.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val msg = items[position]
        // A document message carries its file name as content.
        holder.tv.text = msg.content?.takeIf { it.isNotBlank() } ?: "Dokumen"
        /**
         * A tap opens the document through onDocClick with this row's message.
         */
        holder.tv.setOnClickListener(ChatAdapterClickListener(msg, holder))
    }

    override fun getItemCount() = items.size

    companion object {
        @JvmStatic
        fun onDocClick(msg: MessageEntity, holder: VH, view: View?) {
            // A document without a file URL ignores the tap.
            val fileUrl = msg.fileUrl ?: return
            // Relative paths are prefixed with the server address
            holder.tv.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl(fileUrl))))
        }
    }
}
