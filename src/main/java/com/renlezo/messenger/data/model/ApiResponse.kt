package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every REST reply: success flag, a message for the user and the payload.
 * isBlocked rides on the envelope of a user profile (whether the caller blocked that user).
 */
data class ApiResponse<T>(
    val success: Boolean = false,
    val message: String? = null,
    val data: T? = null,
    @SerializedName("is_blocked") val isBlocked: Boolean? = null
)
