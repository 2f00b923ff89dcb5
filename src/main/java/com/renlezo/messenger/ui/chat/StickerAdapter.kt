/*
 * Shows sticker drawables by resource id and reports taps. Each bound item gets a click listener
 * built with its resId and this adapter. onStickerTap hands the resId to the callback the owner
 * passed in.
 */
package com.renlezo.messenger.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renlezo.messenger.R

class StickerAdapter(private val stickers: List<Int>, private val onStickerClick: (Int) -> Unit) : RecyclerView.Adapter<StickerAdapter.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivSticker: ImageView = view.findViewById(R.id.ivSticker)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val resId = stickers[position]
        holder.ivSticker.setImageResource(resId)
        // A new listener is made on every bind, so a recycled view always carries the resId of its
        // current position.
        holder.itemView.setOnClickListener(ChatStickerMainClickListener(resId, 0, this))
    }

    override fun getItemCount() = stickers.size

    companion object {
        @JvmStatic
        fun onStickerTap(adapter: StickerAdapter, resId: Int, view: View) {
            adapter.onStickerClick(resId)
        }
    }
}
