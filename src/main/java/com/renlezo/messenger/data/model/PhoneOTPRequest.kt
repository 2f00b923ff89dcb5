/*
 * Phone OTP body whose null username and full name are left out by default Gson.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

data class PhoneOTPRequest(
    val phone: String,
    val type: String,
    val username: String? = null,
    @SerializedName("full_name") val fullName: String? = null
)
