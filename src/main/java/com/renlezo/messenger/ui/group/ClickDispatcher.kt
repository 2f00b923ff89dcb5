/*
 * One click listener serves two kinds of view, chosen by an integer: a member row opens that
 * member's popup menu, and a conversation item passes the click to the conversation adapter's
 * handler.
 */
package com.renlezo.messenger.ui.group

import android.view.View
import com.renlezo.messenger.data.model.Conversation
import com.renlezo.messenger.data.model.GroupMember
import com.renlezo.messenger.ui.main.ConversationAdapter

class ClickDispatcher(
    private val target: Any,
    private val kind: Int,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind value other than the two constants is ignored.
        when (kind) {
            KIND_MEMBER_ROW -> {
                // A target or payload that does not match the kind makes these casts throw.
                val holder = target as GroupMemberAdapter.MemberViewHolder
                val member = payload as GroupMember
                holder.showPopupMenu(view, member)
            }

            KIND_CONVERSATION_ITEM -> {
                val adapter = target as ConversationAdapter
                val conversation = payload as Conversation
                ConversationAdapter.ViewHolder.handleConversationClick(adapter, conversation, view)
            }
        }
    }

    companion object {
        const val KIND_MEMBER_ROW = 0
        const val KIND_CONVERSATION_ITEM = 1
    }
}
