/*
 * Shows contacts in a RecyclerView for adding to a group, and marks those whose id is already in
 * the member-id set as joined. The adapter holds a user list and an id set. updateData replaces
 * both and redraws every row, and each bind reads the current set, so the member check uses the
 * latest data passed in. Rows for non-members pass the chosen User to onAddClick from both the add
 * button and the whole row.
 */
package com.renlezo.messenger.ui.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ItemAddMemberContactBinding

class AddMemberContactAdapter(
    private var users: List<User>,
    private var existingMemberIds: Set<String>,
    private val onAddClick: (User) -> Unit
) : RecyclerView.Adapter<AddMemberContactAdapter.ContactViewHolder>() {

    /**
     * Replaces both inputs and then calls notifyDataSetChanged rather than item-level notifies, so
     * every visible row rebinds against the new id set.
     */
    fun updateData(newUsers: List<User>, memberIds: Set<String>) {
        users = newUsers
        existingMemberIds = memberIds
        notifyDataSetChanged()
    }

    inner class ContactViewHolder(private val binding: ItemAddMemberContactBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(user: User) {
            val isAlreadyMember = existingMemberIds.contains(user.id)

            // Falls back to the username when fullName is empty or only whitespace; for example,
            // fullName "  " with username "abc" shows "abc".
            binding.tvContactName.text = if (user.fullName.isBlank()) user.username else user.fullName
            binding.tvContactUsername.text = "@${user.username}"

            if (!user.avatarUrl.isNullOrBlank()) {
                // Relative avatar paths are resolved against the server base URL
                val fullUrl = if (user.avatarUrl.startsWith("http")) user.avatarUrl else RetrofitClient.getBaseUrl() + user.avatarUrl
                Glide.with(binding.ivContactAvatar)
                    .load(fullUrl)
                    .circleCrop()
                    .placeholder(R.drawable.ic_renlezo_logo_transparent)
                    .into(binding.ivContactAvatar)
            } else {
                // Setting the placeholder directly replaces any image left in a recycled view from
                // a previous row.
                binding.ivContactAvatar.setImageResource(R.drawable.ic_renlezo_logo_transparent)
            }

            // Rows are recycled, so each branch sets the badge, button, alpha and row listener
            // explicitly. Clearing the row listener stops a row that once showed a non-member from
            // still calling onAddClick.
            if (isAlreadyMember) {
                binding.tvAlreadyJoinedBadge.visibility = View.VISIBLE
                binding.btnAddContactToGroup.visibility = View.GONE
                binding.root.alpha = 0.65f
                binding.root.setOnClickListener(null)
            } else {
                binding.tvAlreadyJoinedBadge.visibility = View.GONE
                binding.btnAddContactToGroup.visibility = View.VISIBLE
                binding.root.alpha = 1.0f

                // 🌟 TARGET SASARAN KLIK TOMBOL IKON TAMBAH GABUNG 👤➕
                binding.btnAddContactToGroup.setOnClickListener {
                    onAddClick(user)
                }

                // 🌟 TARGET SASARAN KLIK STATIS BAR UTUHNYA
                binding.root.setOnClickListener {
                    onAddClick(user)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val binding = ItemAddMemberContactBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ContactViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun getItemCount() = users.size
}
