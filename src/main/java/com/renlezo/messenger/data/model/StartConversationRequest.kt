/*
 * Request body naming the user to open a conversation with, sent as target_user_id.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class StartConversationRequest(
    @SerializedName("target_user_id") val targetUserId: String
)
