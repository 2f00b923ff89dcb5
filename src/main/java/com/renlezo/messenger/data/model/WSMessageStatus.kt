/*
 * Reports a status string for one message, identified by its id.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class WSMessageStatus(
    @SerializedName("message_id") val messageId: String,
    val status: String
)
