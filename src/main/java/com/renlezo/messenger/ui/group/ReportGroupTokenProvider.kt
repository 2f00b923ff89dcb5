/*
 * Returns the token string passed to the constructor each time it is invoked.
 */
package com.renlezo.messenger.ui.group

class ReportGroupTokenProvider(private val token: String) : () -> String? {
    override fun invoke(): String = token
}
