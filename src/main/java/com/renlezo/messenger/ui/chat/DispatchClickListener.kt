/*
 * Routes a click to a static handler chosen by dispatchType, casting the three untyped arguments
 * to that handler's types when the click happens. Types 0 and 1 play audio for received or sent
 * messages, and type 2 applies a theme chip in settings.
 */
package com.renlezo.messenger.ui.chat

import android.view.View
import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.ui.main.fragments.SettingsTabFragment

/**
 * Listener klik gabungan; dispatchType memilih handler: audio diterima/terkirim di ChatAdapter
 * atau SettingsTabFragment.
 */
class DispatchClickListener(private val first: Any?, private val second: Any?, private val third: Any?, private val dispatchType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (dispatchType) {
            0 -> ChatAdapter.AudioReceivedViewHolder.onPlayClick(first as ChatAdapter, second as Message, third as ChatAdapter.AudioReceivedViewHolder, view)
            1 -> ChatAdapter.AudioSentViewHolder.onPlayClick(first as ChatAdapter, second as Message, third as ChatAdapter.AudioSentViewHolder, view)
            // No else branch exists, so any dispatchType outside 0–2 makes the click do nothing.
            // The map cast is unchecked for key and value types.
            2 -> SettingsTabFragment.onThemeChipClick(first as SettingsTabFragment, second as String, third as Map<*, *>, view)
        }
    }
}
