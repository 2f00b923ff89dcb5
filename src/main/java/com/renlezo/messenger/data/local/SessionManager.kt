/*
 * Keeps the signed-in session as string preferences in one DataStore file and exposes the token,
 * user id and notification mode as flows that emit on each change to the store. saveSession writes
 * the profile after sign-in, and saveNotificationMode writes the mode separately. clearSession
 * removes both, while the install id made lazily by getDeviceId survives it.
 */
@file:JvmName("SessionManagerKt")

package com.renlezo.messenger.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.UUID

/**
 * The delegate gives one DataStore for this file name, so every SessionManager shares the same
 * store whatever Context it gets.
 */
private val Context.dataStore by preferencesDataStore(name = "mini_whatsapp_session")

/**
 * The signed-in session (token, user and the chosen notification mode) kept in the DataStore
 * above, plus an id for this install that the server uses to tell devices apart.
 */
class SessionManager(private val context: Context) {

    // Each flow yields null until its key is written and again after clearSession.
    val tokenFlow: Flow<String?> = context.dataStore.data.map { it[KEY_TOKEN] }
    val userIdFlow: Flow<String?> = context.dataStore.data.map { it[KEY_USER_ID] }
    val notificationModeFlow: Flow<String?> = context.dataStore.data.map { it[KEY_NOTIFICATION_MODE] }

    suspend fun saveSession(token: String, userId: String, username: String, fullName: String, avatarUrl: String?) {
        context.dataStore.edit { prefs ->
            prefs[KEY_TOKEN] = token
            prefs[KEY_USER_ID] = userId
            prefs[KEY_USERNAME] = username
            prefs[KEY_FULL_NAME] = fullName
            // A null avatar removes the key, so an earlier session's URL is not left behind.
            if (avatarUrl != null) prefs[KEY_AVATAR_URL] = avatarUrl else prefs.remove(KEY_AVATAR_URL)
        }
    }

    suspend fun saveNotificationMode(mode: String) {
        context.dataStore.edit { it[KEY_NOTIFICATION_MODE] = mode }
    }

    /** Signs out: the session goes, the device id stays so the next sign-in is the same device. */
    suspend fun clearSession() {
        context.dataStore.edit { prefs ->
            listOf(KEY_TOKEN, KEY_USER_ID, KEY_USERNAME, KEY_FULL_NAME, KEY_AVATAR_URL, KEY_NOTIFICATION_MODE)
                .forEach { prefs.remove(it) }
        }
    }

    suspend fun getDeviceId(): String {
        // Returns the stored id if there is one; otherwise a random UUID is stored and returned,
        // so later calls get that same value.
        context.dataStore.data.first()[KEY_DEVICE_ID]?.let { return it }
        val id = UUID.randomUUID().toString()
        context.dataStore.edit { it[KEY_DEVICE_ID] = id }
        return id
    }

    private companion object {
        val KEY_TOKEN = stringPreferencesKey("token")
        val KEY_USER_ID = stringPreferencesKey("user_id")
        val KEY_USERNAME = stringPreferencesKey("username")
        val KEY_FULL_NAME = stringPreferencesKey("full_name")
        val KEY_AVATAR_URL = stringPreferencesKey("avatar_url")
        val KEY_NOTIFICATION_MODE = stringPreferencesKey("notification_mode")
        val KEY_DEVICE_ID = stringPreferencesKey("device_id")
    }
}
