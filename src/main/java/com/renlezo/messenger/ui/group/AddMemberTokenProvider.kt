/*
 * Returns the same token string, fixed at construction, on every call.
 */
package com.renlezo.messenger.ui.group

class AddMemberTokenProvider(private val token: String) : () -> String? {
    override fun invoke(): String = token
}
