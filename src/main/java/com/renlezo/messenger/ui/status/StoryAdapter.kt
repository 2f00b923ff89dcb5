package com.renlezo.messenger.ui.status

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.StoryGroup
import com.renlezo.messenger.ui.chat.fullUrl
import com.renlezo.messenger.databinding.ItemStatusBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * One row per other user's story group: avatar (ringed while a story is unseen), name and the time
 * of the newest story.
 */
class StoryAdapter(
    private val onClick: (StoryGroup) -> Unit
) : ListAdapter<StoryGroup, StoryAdapter.ViewHolder>(DiffCallback) {

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<StoryGroup>() {
            override fun areItemsTheSame(oldItem: StoryGroup, newItem: StoryGroup): Boolean {
                // One group per user, so rows are matched by the user's id.
                return oldItem.user.id == newItem.user.id
            }

            override fun areContentsTheSame(oldItem: StoryGroup, newItem: StoryGroup): Boolean {
                return oldItem == newItem
            }
        }
    }

    class ViewHolder(val binding: ItemStatusBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStatusBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val group = getItem(position)

        holder.binding.apply {
            tvName.text = group.user.fullName
            // ISO times sort as text, so the greatest is the newest story.
            tvTime.text = group.stories.maxByOrNull { it.createdAt }?.let { formatStoryTime(it.createdAt) } ?: ""

            loadAvatar(ivAvatar, group.user.avatarUrl)
            // all() is true for an empty list, so a group without stories gets the grey ring.
            val allViewed = group.stories.all { it.isViewed }
            // Grey once every story is seen, teal while any is unseen.
            ivAvatar.borderColor = Color.parseColor(if (allViewed) "#B0BEC5" else "#00897B")

            root.setOnClickListener { onClick(group) }
        }
    }
}

/** Relative paths are resolved against the base URL; no avatar shows the logo. */
internal fun loadAvatar(view: ImageView, avatarUrl: String?) {
    // Null or blank shows the logo directly, without a Glide request.
    if (avatarUrl.isNullOrBlank()) {
        view.setImageResource(R.drawable.ic_renlezo_logo_transparent)
        return
    }
    Glide.with(view)
        .load(fullUrl(avatarUrl))
        .placeholder(R.drawable.ic_renlezo_logo_transparent)
        .into(view)
}

/** Server times are ISO-8601 UTC; anything that does not parse is shown as given. */
internal fun formatStoryTime(isoTime: String): String {
    return try {
        // parse reads only the leading part that fits, so fractional seconds or a zone suffix
        // after it are ignored.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // A null parse result also falls back to the raw string.
        val date = sdf.parse(isoTime) ?: return isoTime
        // Shown in the device's zone and language, e.g. 07:00 UTC reads 14:00 on a UTC+7 device.
        val outSdf = SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault())
        outSdf.format(date)
    } catch (e: Exception) {
        isoTime
    }
}
