/*
 * Request body that pairs an email with an OTP code and a type string for verification.
 */
package com.renlezo.messenger.data.model

import com.google.gson.annotations.SerializedName

/**
 * username, fullName, role and deviceId default to null, and platform defaults to android.
 */
data class VerifyOTPRequest(
    val email: String,
    @SerializedName("otp_code") val otpCode: String,
    val type: String,
    val username: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    val role: String? = null,
    @SerializedName("device_id") val deviceId: String? = null,
    val platform: String = "android"
)
