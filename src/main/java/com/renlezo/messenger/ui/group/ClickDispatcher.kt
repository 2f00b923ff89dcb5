package com.renlezo.messenger.ui.group

import android.view.View
import com.renlezo.messenger.data.model.Conversation
import com.renlezo.messenger.data.model.GroupMember
import com.renlezo.messenger.ui.main.ConversationAdapter
import p3.c_2
import s3.a_2

class ClickDispatcher(
    private val target: Any,
    private val kind: Int,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind picks how target and payload are cast; a mismatched pair throws ClassCastException
        // at click time.
        when (kind) {
            KIND_MEMBER_ROW -> {
                val holder = target as GroupMemberAdapter.MemberViewHolder
                val member = payload as GroupMember
                GroupMemberAdapter.MemberViewHolder.onMemberRowClick(holder, member, view)
            }

            KIND_CONVERSATION_ITEM -> {
                val adapter = target as ConversationAdapter
                val conversation = payload as Conversation
                ConversationAdapter.ViewHolder.handleConversationClick(adapter, conversation, view)
            }

            else -> {
                val holder = target as c_2
                val item = payload as a_2
                holder.b?.b(item.a)
            }
        }
    }

    private companion object {
        const val KIND_MEMBER_ROW = 0
        const val KIND_CONVERSATION_ITEM = 1
    }
}
