/*
 * Registration body with email, username and full name, sent as full_name.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class OTPRegisterRequest(
    val email: String,
    val username: String,
    @SerializedName("full_name") val fullName: String
)
