package com.renlezo.messenger.ui.chat

// ===============================================================================
// API TOKEN PROVIDER (VIP PROTECTION CHECK)
// ===============================================================================
class CheckVipApiTokenProvider(private val token: String) : Function0<String> {
    /**
     * Returns the same token captured at construction; a later token change is not seen.
     */
    override fun invoke(): String = token
}
