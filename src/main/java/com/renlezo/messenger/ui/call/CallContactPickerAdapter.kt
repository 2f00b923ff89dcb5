/*
 * Renders a RecyclerView list of users who can be invited to a call and greys out those already in
 * it. updateData replaces both the user list and the set of active participant ids, then redraws
 * every row. Each row checks its user's id against that set. Users already in the call get an
 * inert, half-transparent row with a badge. Everyone else gets a row whose button and body both
 * send clicks to CallContactClickListener. Avatars load with Glide, and a logo drawable is shown
 * when there is no URL.
 */
package com.renlezo.messenger.ui.call

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ItemCallContactPickerBinding

// Adapter untuk list kontak yang dapat diundang ke panggilan
class CallContactPickerAdapter(
    private var users: List<User>,
    private var activeParticipantIds: Set<String>,
    val onInviteClick: (User) -> Unit
) : RecyclerView.Adapter<CallContactPickerAdapter.CallContactViewHolder>() {

    /**
     * Both fields are swapped before notifyDataSetChanged, so every row rebinds against the new
     * participant set; no diffing is done, so unchanged rows redraw too.
     */
    fun updateData(newUsers: List<User>, participantIds: Set<String>) {
        users = newUsers
        activeParticipantIds = participantIds
        notifyDataSetChanged()
    }

    inner class CallContactViewHolder(private val binding: ItemCallContactPickerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(user: User) {
            val isAlreadyInCall = activeParticipantIds.contains(user.id)

            binding.tvCallContactName.text = if (user.fullName.isBlank()) user.username else user.fullName
            binding.tvCallContactUsername.text = "@${user.username}"

            // Load Avatar
            val avatarUrl = user.avatarUrl
            // Null, empty or whitespace-only URLs take the else branch and show the logo.
            if (!avatarUrl.isNullOrBlank()) {
                // Avatar paths that do not start with "http" are joined onto the prefix from
                // RetrofitClient.getBaseUrl().
                val fullUrl = if (avatarUrl.startsWith("http")) avatarUrl else RetrofitClient.getBaseUrl() + avatarUrl
                Glide.with(binding.ivCallContactAvatar)
                    .load(fullUrl)
                    .circleCrop().placeholder(R.drawable.ic_renlezo_logo_transparent)
                    .into(binding.ivCallContactAvatar)
            } else {
                // Setting the logo explicitly replaces any avatar left on a recycled row.
                binding.ivCallContactAvatar.setImageResource(R.drawable.ic_renlezo_logo_transparent)
            }

            // Each visibility, alpha and listener is set in both branches because holders are
            // recycled; skipping one would carry the previous user's state into this row.
            if (isAlreadyInCall) {
                binding.tvAlreadyInCallBadge.visibility = View.VISIBLE
                binding.btnInviteContactToCall.visibility = View.GONE
                binding.root.alpha = 0.5f
                // Removes the handlers that an earlier binding of this holder may have installed.
                binding.root.setOnClickListener(null)
                binding.btnInviteContactToCall.setOnClickListener(null)
            } else {
                binding.tvAlreadyInCallBadge.visibility = View.GONE
                binding.btnInviteContactToCall.visibility = View.VISIBLE
                binding.root.alpha = 1.0f
                // The button and the row body get separate listener instances, tagged 0 and 1,
                // each holding this adapter and the user.
                binding.btnInviteContactToCall.setOnClickListener(CallContactClickListener(this@CallContactPickerAdapter, user, 0))
                binding.root.setOnClickListener(CallContactClickListener(this@CallContactPickerAdapter, user, 1))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallContactViewHolder {
        val binding = ItemCallContactPickerBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CallContactViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CallContactViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun getItemCount(): Int = users.size
}
