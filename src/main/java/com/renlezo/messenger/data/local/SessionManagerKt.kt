@file:JvmName("SessionManagerKt")

package com.renlezo.messenger.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The name is the preferences file on disk, so renaming it starts every install with an empty
 * session. The delegate must stay top-level so only one DataStore opens that file per process.
 */
private val Context.dataStore by preferencesDataStore(name = "mini_whatsapp_session")
