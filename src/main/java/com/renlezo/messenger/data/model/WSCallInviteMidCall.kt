/*
 * Invites a user into a call that is already running, listing the active participants and whether
 * the call is video.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also gives this class a no-argument constructor.
 */
data class WSCallInviteMidCall(
    @SerializedName("sender_id") val senderId: String = "",
    @SerializedName("target_user_id") val targetUserId: String = "",
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("is_video") val isVideo: Boolean = false,
    @SerializedName("active_participants") val activeParticipants: List<String> = emptyList()
)
