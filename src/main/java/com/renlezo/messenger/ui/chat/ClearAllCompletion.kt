/*
 * Used as a no-argument callback: shows a short toast saying the chat and local media were
 * cleared, then closes the chat activity.
 */
package com.renlezo.messenger.ui.chat

import android.widget.Toast

class ClearAllCompletion(private val activity: ChatActivity) : Function0<Unit> {
    override fun invoke() {
        Toast.makeText(activity, "Obrolan dan media lokal berhasil dibersihkan total", Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
