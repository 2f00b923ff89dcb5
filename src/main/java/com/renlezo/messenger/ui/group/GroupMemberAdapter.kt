/*
 * Lists group members with role badges and, on rows the current user may manage, an action button.
 * The adapter stores the members plus the viewer's own id and role, and updateData replaces all
 * three and redraws every row. bind uses the viewer role and the member role to decide whether the
 * action button appears. showPopupMenu repeats that role check to choose its menu items. A chosen
 * item is reported to onActionClick as the member with "demote", "promote" or "remove".
 */
package com.renlezo.messenger.ui.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renlezo.messenger.R
import com.renlezo.messenger.data.model.GroupMember
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ItemGroupMemberBinding

class GroupMemberAdapter(
    private var members: List<GroupMember>,
    private var currentUserId: String,
    private var currentUserRole: String,
    private val onActionClick: (GroupMember, String) -> Unit
) : RecyclerView.Adapter<GroupMemberAdapter.MemberViewHolder>() {

    /**
     * The viewer's id and role drive each row's "(Anda)" suffix and permission check, so they are
     * refreshed together with the list.
     */
    fun updateData(newMembers: List<GroupMember>, myUserId: String, myRole: String) {
        members = newMembers
        currentUserId = myUserId
        currentUserRole = myRole
        notifyDataSetChanged()
    }

    inner class MemberViewHolder(private val binding: ItemGroupMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(member: GroupMember) {
            // Compares by id, so the viewer's own row never gets the action button, whatever the
            // role.
            val isMe = member.id == currentUserId
            
            // Setup nama & username
            binding.tvMemberName.text = if (isMe) "${member.fullName} (Anda)" else member.fullName
            binding.tvMemberUsername.text = "@${member.username}"

            // Load Avatar
            if (!member.avatarUrl.isNullOrBlank()) {
                val fullUrl = if (member.avatarUrl.startsWith("http")) member.avatarUrl else RetrofitClient.getBaseUrl() + member.avatarUrl
                Glide.with(binding.ivMemberAvatar)
                    .load(fullUrl)
                    .circleCrop()
                    .placeholder(R.drawable.ic_renlezo_logo_transparent)
                    .into(binding.ivMemberAvatar)
            } else {
                binding.ivMemberAvatar.setImageResource(R.drawable.ic_renlezo_logo_transparent)
            }

            // Setup Badge Peran
            when (member.role) {
                "superadmin" -> {
                    binding.tvMemberRoleBadge.visibility = View.VISIBLE
                    binding.tvMemberRoleBadge.text = "Pembuat"
                    // 0xFFFFA000 is a Long literal above Int range, so toInt() is needed to pass
                    // it as an ARGB color int.
                    binding.tvMemberRoleBadge.setTextColor(0xFFFFA000.toInt())
                }
                "admin" -> {
                    binding.tvMemberRoleBadge.visibility = View.VISIBLE
                    binding.tvMemberRoleBadge.text = "Admin"
                    binding.tvMemberRoleBadge.setTextColor(0xFF00B89C.toInt())
                }
                else -> {
                    // Any other role, including "member" and unrecognized values, hides the badge.
                    binding.tvMemberRoleBadge.visibility = View.GONE
                }
            }

            // 🌟 LOGIKA VISIBILITAS TOMBOL TITIK TIGA KELUAR:
            // 1. Yang punya Superadmin bisa atur semua orang (kecuali diri sendiri).
            // 2. Yang punya Admin biasa cuma bisa keluarkan Member Biasa (kasta 'member' ke bawah).
            val canManage = when {
                isMe -> false
                currentUserRole == "superadmin" -> true
                // For example, an admin viewer and an admin member gives false, while an admin
                // viewer and a member gives true.
                currentUserRole == "admin" && member.role == "member" -> true
                else -> false
            }

            if (canManage) {
                binding.btnMemberAction.visibility = View.VISIBLE
                // A new ClickDispatcher is built on each bind from this holder, the
                // KIND_MEMBER_ROW constant and the bound member, so the listener carries the
                // member of the current row rather than a recycled one.
                binding.btnMemberAction.setOnClickListener(ClickDispatcher(this, ClickDispatcher.KIND_MEMBER_ROW, member))
            } else {
                binding.btnMemberAction.visibility = View.GONE
            }
        }

        /**
         * Builds the menu from the same role rules as canManage. A superadmin gets demote for an
         * admin, promote for a member, and remove for anyone. An admin viewing a member gets
         * remove only. Item ids 1, 2 and 3 map to the action strings in the listener below.
         */
        fun showPopupMenu(view: View, member: GroupMember) {
            val popup = PopupMenu(view.context, view)
            
            if (currentUserRole == "superadmin") {
                if (member.role == "admin") {
                    popup.menu.add(0, 1, 0, "Turunkan dari Admin")
                } else if (member.role == "member") {
                    popup.menu.add(0, 2, 0, "Jadikan Admin")
                }
                // Order 1 places remove after the role item, which uses order 0.
                popup.menu.add(0, 3, 1, "Keluarkan dari Grup")
            } else if (currentUserRole == "admin" && member.role == "member") {
                // 🌟 Versi Admin Biasa cuma bisa klik tombol keluarkan baris pertama (itemId = 3)
                popup.menu.add(0, 3, 0, "Keluarkan dari Grup")
            }

            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    1 -> onActionClick(member, "demote")
                    2 -> onActionClick(member, "promote")
                    3 -> onActionClick(member, "remove")
                }
                // Returning true marks the click as handled for every item id, including ones not
                // matched above.
                true
            }
            popup.show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = ItemGroupMemberBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return MemberViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(members[position])
    }

    override fun getItemCount() = members.size
}
