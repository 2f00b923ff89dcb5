package com.renlezo.messenger.ui.chat

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlezo.messenger.data.local.entity.MessageEntity

/** The links tab of the shared-media screen: one row per link, opened in the browser. */
class LinkAdapter(private val items: List<MessageEntity>) : RecyclerView.Adapter<LinkAdapter.VH>() {
    /**
     * Holds the row's TextView, which is the whole row.
     */
    class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val msg = items[position]
        // The first web address in the text, else the message's file URL.
        val url = Regex("https?://\\S+").find(msg.content.orEmpty())?.value ?: msg.fileUrl.orEmpty()
        holder.tv.text = url
        holder.tv.setOnClickListener(ChatAdapterClickListener(url, 9, holder))
    }

    override fun getItemCount() = items.size

    companion object {
        @JvmStatic
        fun onLinkClick(url: String, holder: VH, view: View?) =
            holder.tv.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
