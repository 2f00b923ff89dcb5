package com.renlezo.messenger.data.local

import com.renlezo.messenger.data.network.RenlezoApi

/**
 * Server-side switches for the sign-in screen, filled once at start from the public config.
 * Until then (or when the server is down) registration is closed and both phone and e-mail work.
 */
object RemoteConfig {

    @Volatile private var registrationAllowed = false
    @Volatile private var authRegistrationMode = "both"

    fun isRegistrationAllowed(): Boolean = registrationAllowed

    /** "phone_only", "email_only" or anything else for both. */
    fun getAuthRegistrationMode(): String = authRegistrationMode

    suspend fun load(api: RenlezoApi) {
        val config = try {
            // A thrown exception, a null body or success=false all return early and keep the
            // current values.
            api.getPublicConfig().body()?.takeIf { it.success }?.data
        } catch (e: Exception) {
            null
        } ?: return
        // Only the exact string "true" opens registration; "1" or "TRUE" leave it closed.
        registrationAllowed = config["registration_enabled"] == "true"
        // A missing key resets the mode to "both", even if an earlier load set it.
        authRegistrationMode = config["auth_registration_mode"] ?: "both"
    }
}
