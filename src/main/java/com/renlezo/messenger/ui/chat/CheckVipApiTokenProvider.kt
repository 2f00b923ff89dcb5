/*
 * Wraps a fixed token as a no-argument function that returns it on every call.
 */
package com.renlezo.messenger.ui.chat

class CheckVipApiTokenProvider(private val token: String) : Function0<String> {
    override fun invoke(): String = token
}
