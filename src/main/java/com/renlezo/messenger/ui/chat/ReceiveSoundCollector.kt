/*
 * Plays the incoming-message sound through the activity once for each value the collected flow
 * emits.
 */
package com.renlezo.messenger.ui.chat

import kotlinx.coroutines.flow.FlowCollector

class ReceiveSoundCollector(private val activity: ChatActivity) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        activity.playReceiveSound()
    }
}
