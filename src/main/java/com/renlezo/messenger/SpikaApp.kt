package com.renlezo.messenger

import android.app.Application
import com.google.firebase.FirebaseApp
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider

/**
 * The application: starts Firebase from the google_* settings and installs the emoji set the
 * chat's emoji panel draws from.
 */
class SpikaApp : Application() {
    /**
     * Runs once per process before any activity starts, so Firebase and the emoji set are ready
     * before any screen uses them.
     */
    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        EmojiManager.install(GoogleEmojiProvider())
    }
}
