/*
 * Generic socket envelope that pairs an event name with an untyped payload.
 */
package com.renlezo.messenger.data.model

data class WSMessage(
    val event: String,
    val payload: Any? = null
)
