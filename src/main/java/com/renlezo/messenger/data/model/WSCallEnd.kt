/*
 * Signals that a call has ended for the target user, with an optional reason and conversation id.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class WSCallEnd(
    @SerializedName("sender_id") val senderId: String = "",
    @SerializedName("target_user_id") val targetUserId: String = "",
    @SerializedName("conversation_id") val conversationId: String? = null,
    val reason: String? = null
)
