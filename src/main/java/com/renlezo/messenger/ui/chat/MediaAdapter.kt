/*
 * Shows message entities as image tiles. Each bind turns the stored file path into a full URL,
 * loads it with Glide, and attaches a click listener built from that URL and the holder.
 * onImageClick opens the URL in whichever app handles ACTION_VIEW.
 */
package com.renlezo.messenger.ui.chat

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlezo.messenger.data.local.entity.MessageEntity
import com.renlezo.messenger.data.network.RetrofitClient

class MediaAdapter(private val items: List<MessageEntity>) : RecyclerView.Adapter<MediaAdapter.VH>() {
    class VH(val iv: ImageView) : RecyclerView.ViewHolder(iv)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        /**
         * Tiles are 300 raw pixels tall with 8-pixel margins, not dp. Centre-crop fills the cell
         * width without distorting the image.
         */
        val iv = ImageView(parent.context).apply { layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300).apply { setMargins(8, 8, 8, 8) }; scaleType = ImageView.ScaleType.CENTER_CROP }
        return VH(iv)
    }
    override fun onBindViewHolder(holder: VH, position: Int) {
        val msg = items[position]
        // A null fileUrl is treated as an empty relative path.
        val fileUrl = msg.fileUrl ?: ""
        // Relative paths are prefixed with the server address
        val fullMediaUrl = if (!fileUrl.startsWith("http")) RetrofitClient.getBaseUrl() + fileUrl else fileUrl
        Glide.with(holder.iv).load(fullMediaUrl).into(holder.iv)
        holder.iv.setOnClickListener(ChatAdapterClickListener(fullMediaUrl, 10, holder))
    }
    override fun getItemCount() = items.size

    companion object {
        @JvmStatic
        fun onImageClick(fullMediaUrl: String, holder: VH, view: View?) { val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fullMediaUrl)); holder.iv.context.startActivity(intent) }
    }
}
