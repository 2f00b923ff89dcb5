/*
 * Shows call history entries as rows with an avatar, name, direction icon, time text and a
 * call-back button. Lists arrive through submitList, DiffCallback decides which rows change, and
 * onBindViewHolder fills each row using formatCallTime. The button and the whole row both hand the
 * bound entry to the onCallClick lambda supplied by the owner.
 */
package com.renlezo.messenger.ui.main.adapters

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.renlezo.messenger.data.network.RetrofitClient
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.entity.CallHistoryEntity
import com.renlezo.messenger.databinding.ItemCallHistoryBinding
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class CallHistoryAdapter(
    private val onCallClick: (CallHistoryEntity) -> Unit
) : ListAdapter<CallHistoryEntity, CallHistoryAdapter.ViewHolder>(DiffCallback) {

    companion object {
        /**
         * Rows are matched by id, and a matched row is rebound only when equals on the old and new
         * entries reports a difference.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<CallHistoryEntity>() {
            override fun areItemsTheSame(oldItem: CallHistoryEntity, newItem: CallHistoryEntity): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: CallHistoryEntity, newItem: CallHistoryEntity): Boolean {
                return oldItem == newItem
            }
        }
    }

    class ViewHolder(val binding: ItemCallHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCallHistoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val call = getItem(position)
        
        holder.binding.apply {
            tvName.text = call.contactName
            
            // Avatar loading; relative paths are resolved against the base URL
            val avatarPath = call.contactAvatar
            
            if (!avatarPath.isNullOrBlank()) {
                // A value starting with "http" is used unchanged, and anything else is appended
                // directly to the base URL with no separator added.
                val fullUrl = if (avatarPath.startsWith("http")) avatarPath else "${RetrofitClient.getBaseUrl()}$avatarPath"
                
                // The cache signature is the current time in 30-second buckets, so Glide reuses a
                // cached image within a bucket and refetches it after. For example, the key is 3
                // at 95,000 ms and becomes 4 at 120,000 ms.
                Glide.with(ivAvatar)
                    .load(fullUrl)
                    .signature(ObjectKey(System.currentTimeMillis() / (30 * 1000)))
                    .placeholder(R.drawable.ic_renlezo_logo)
                    .centerCrop()
                    .into(ivAvatar)
            } else {
                ivAvatar.setImageResource(R.drawable.ic_renlezo_logo)
            }

            // Call Type Logic
            if (call.isMissed) {
                // A missed outgoing call reuses the outgoing icon, so only the red tint tells it
                // apart from a normal outgoing call.
                ivCallType.setImageResource(
                    if (call.isIncoming) R.drawable.ic_call_missed else R.drawable.ic_call_made
                )
                ivCallType.setColorFilter(Color.parseColor("#F44336")) // Red
                tvName.setTextColor(Color.parseColor("#F44336"))
            } else {
                ivCallType.setImageResource(
                    if (call.isIncoming) R.drawable.ic_call_received else R.drawable.ic_call_made
                )
                ivCallType.setColorFilter(Color.parseColor("#4CAF50")) // Green
                // The name color is set on every bind because a recycled row may still carry the
                // red from a missed call.
                tvName.setTextColor(Color.parseColor("#212121"))
            }

            // Time Formatting (ISO to Local)
            tvTime.text = formatCallTime(call.timestamp, call.durationSeconds, call.isMissed)
            
            // Call Back Button
            btnCall.setImageResource(
                if (call.isVideo) R.drawable.ic_video_call else R.drawable.ic_audio_call
            )
            // Both listeners call the same lambda, so tapping the button and tapping the row do
            // the same thing.
            btnCall.setOnClickListener { onCallClick(call) }
            
            // Item Click
            root.setOnClickListener { onCallClick(call) }
        }
    }

    /**
     * Reads the stored time as UTC with milliseconds and a literal Z, then shows it in the device
     * zone and locale. For calls that were not missed, the duration is appended: 125 seconds gives
     * "2m 5s" and 45 gives "45s". Text that does not match the pattern is returned unchanged,
     * through either the null parse or the catch.
     */
    private fun formatCallTime(isoTime: String, durationSeconds: Int, isMissed: Boolean): String {
        return try {
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            val date = sdf.parse(isoTime) ?: return isoTime
            
            val outSdf = SimpleDateFormat("dd MMM, HH:mm", Locale.getDefault())
            outSdf.timeZone = TimeZone.getDefault()
            val dateStr = outSdf.format(date)
            
            if (isMissed) {
                dateStr
            } else {
                val minutes = durationSeconds / 60
                val seconds = durationSeconds % 60
                val duration = if (minutes > 0) "${minutes}m ${seconds}s" else "${seconds}s"
                "$dateStr ($duration)"
            }
        } catch (e: Exception) {
            isoTime
        }
    }
}
