/*
 * Request body carrying only the email for an OTP login.
 */
package com.renlezo.messenger.data.model

data class OTPLoginRequest(val email: String)
