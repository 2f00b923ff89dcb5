/*
 * Request body naming an action string and target user, sent as target_user_id.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class ManageMemberRequest(
    val action: String,
    @SerializedName("target_user_id") val targetUserId: String
)
