package com.renlezo.messenger.ui.auth

/**
 * What the sign-in screen shows: idle, waiting on the server, the code dialog, signed in, or an
 * error message.
 */
sealed class AuthState {
    object Idle : AuthState()
    object Loading : AuthState()

    /**
     * Holds what the code dialog needs to verify. Each optional field stays null unless the caller
     * sets it.
     */
    data class OTPSent(
        val identifier: String,
        val type: String,
        val username: String? = null,
        val fullName: String? = null,
        val isPhone: Boolean,
        val selectedRole: String? = null
    ) : AuthState() {
        /** The role the code dialog sends on verify; "user" when none was picked. */
        val role: String get() = selectedRole ?: "user"
    }

    data class Success(val token: String) : AuthState()
    data class Error(val message: String) : AuthState()
}
