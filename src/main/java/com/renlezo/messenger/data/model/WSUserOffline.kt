package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * A user's last socket closed.
 */
data class WSUserOffline(
    @SerializedName("user_id") val userId: String = ""
)
