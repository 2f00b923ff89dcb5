/*
 * Login reply body pairing a token string with a required User.
 */
package com.renlezo.messenger.data.model

data class LoginResponse(
    val token: String,
    val user: User
)
