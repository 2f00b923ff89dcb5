/*
 * Request body pairing a phone number with a one-time code, plus optional profile and device
 * fields.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * Callers that omit platform send "android".
 */
data class PhoneVerifyOTPRequest(
    val phone: String,
    @SerializedName("otp_code") val otpCode: String,
    val type: String,
    val username: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val role: String? = null,
    @SerializedName("device_id") val deviceId: String? = null,
    val platform: String = "android"
)
