/*
 * Friend request payload that can name the target by any of four optional identifiers.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class SendFriendRequestPayload(
    @SerializedName("target_user_id") val targetUserId: String? = null,
    val username: String? = null,
    val phone: String? = null,
    @SerializedName("renlezo_code") val renlezoCode: String? = null
)
