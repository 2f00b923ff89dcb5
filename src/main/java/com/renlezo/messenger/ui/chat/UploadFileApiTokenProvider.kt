/*
 * Wraps a fixed token as a no-argument function that returns that string when invoked.
 */
package com.renlezo.messenger.ui.chat

class UploadFileApiTokenProvider(private val token: String) : Function0<String> {
    override fun invoke(): String = token
}
