/*
 * Describes a call offer to a target user, carrying the sender's display name, a video flag and an
 * untyped offer body.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the mid-call invite, active_participants here defaults to null rather than an empty list.
 */
data class WSCallOffer(
    @SerializedName("sender_id") val senderId: String = "",
    @SerializedName("sender_name") val senderName: String = "",
    @SerializedName("target_user_id") val targetUserId: String = "",
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("is_video") val isVideo: Boolean = false,
    @SerializedName("active_participants") val activeParticipants: List<String>? = null,
    val offer: Any? = null
)
