package com.renlezo.messenger.ui.chat

class ClearAllCompletion(private val activity: ChatActivity) : Function0<Unit> {
    /**
     * Shows the toast before finishing, using the activity as context while it is still alive.
     */
    override fun invoke() {
        android.widget.Toast.makeText(activity, "Obrolan dan media lokal berhasil dibersihkan total", android.widget.Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
