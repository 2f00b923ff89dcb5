/*
 * Binds a fixed list of group conversations, given once at construction, to rows showing name and
 * avatar; there is no method to replace the list. Each bind attaches a new listener carrying its
 * group, and onGroupClick passes a group straight to the constructor's onClick.
 */
package com.renlezo.messenger.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.Conversation
import com.renlezo.messenger.databinding.ItemCommonGroupBinding

/** The groups the profile's user shares with the signed-in user; a tap hands the group to onClick. */
class CommonGroupAdapter(private val groups: List<Conversation>, private val onClick: (Conversation) -> Unit) :
    RecyclerView.Adapter<CommonGroupAdapter.VH>() {

    class VH(val binding: ItemCommonGroupBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemCommonGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val group = groups[position]
        /**
         * Only a null name falls back to "Grup"; an empty or blank name is shown as is.
         */
        holder.binding.tvGroupName.text = group.name ?: "Grup"
        // Relative avatar paths are prefixed with the server address.
        val avatar = group.avatarUrl ?: ""
        /**
         * A blank path skips fullUrl and is loaded unchanged, so only non-blank paths are
         * prefixed.
         */
        Glide.with(holder.binding.ivGroupAvatar)
            .load(if (avatar.isBlank()) avatar else fullUrl(avatar))
            .placeholder(R.drawable.ic_renlezo_logo_transparent)
            .into(holder.binding.ivGroupAvatar)
        holder.itemView.setOnClickListener(ChatAdapterClickListener(this, 7, group))
    }

    override fun getItemCount() = groups.size

    companion object {
        @JvmStatic
        fun onGroupClick(adapter: CommonGroupAdapter, group: Conversation, view: View?) = adapter.onClick(group)
    }
}
