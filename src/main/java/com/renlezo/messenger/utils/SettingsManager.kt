/*
 * Keeps the app's theme, dark-mode choice, tab order and two feature switches in a private
 * SharedPreferences file. Each getter falls back to a default when its key is missing. Each setter
 * writes one key with apply(), which returns before the disk write finishes. saveAll writes three
 * keys in one edit. getInstance hands out one lazily created shared instance.
 */
package com.renlezo.messenger.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Lokal pengaturan tema, mode gelap, keamanan biometrik, dan efisiensi data aplikasi.
 * Bebas internet, disimpan dengan durabel di SharedPreferences.
 */
class SettingsManager(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("renlezo_settings", Context.MODE_PRIVATE)

    var theme: String
        get() {
            return prefs.getString(KEY_THEME, THEME_OCEAN) ?: THEME_OCEAN
        }
        set(theme) {
            prefs.edit().putString(KEY_THEME, theme).apply()
        }

    var darkMode: Int
        get() {
            return prefs.getInt(KEY_DARK_MODE, DARK_MODE_SYSTEM)
        }
        set(mode) {
            prefs.edit().putInt(KEY_DARK_MODE, mode).apply()
        }

    var tabOrder: String
        get() {
            val savedOrder = prefs.getString(KEY_TAB_ORDER, "0,1,2,3,4") ?: "0,1,2,3,4"
            // A saved order without "4" is dropped for the default: "0,1,2,3" reads back as
            // "0,1,2,3,4", while "4,3,2,1,0" is returned unchanged.
            return if (!savedOrder.contains("4")) {
                "0,1,2,3,4"
            } else {
                savedOrder
            }
        }
        set(order) {
            prefs.edit().putString(KEY_TAB_ORDER, order).apply()
        }

    fun isBiometricEnabled(): Boolean {
        return prefs.getBoolean(KEY_BIOMETRIC_ENABLED, false)
    }

    fun setBiometricEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_BIOMETRIC_ENABLED, enabled).apply()
    }

    fun isEfficiencyMode(): Boolean {
        return prefs.getBoolean(KEY_EFFICIENCY_MODE, false)
    }

    fun setEfficiencyMode(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_EFFICIENCY_MODE, enabled).apply()
    }

    /**
     * One editor applies theme, dark mode and tab order together, so the three land as a single
     * update; the biometric and efficiency flags are left as they are.
     */
    fun saveAll(theme: String, darkMode: Int, tabOrder: String) {
        prefs.edit()
            .putString(KEY_THEME, theme)
            .putInt(KEY_DARK_MODE, darkMode)
            .putString(KEY_TAB_ORDER, tabOrder)
            .apply()
    }

    companion object {
        const val THEME_MIDNIGHT = "midnight"
        const val THEME_CRIMSON = "crimson"
        const val THEME_OCEAN = "ocean"
        const val THEME_FOREST = "forest"
        const val THEME_PIG = "pig"
        const val THEME_ELEPHANT = "elephant"

        /**
         * Dark mode is stored as one of these ints; SYSTEM is also what darkMode returns when
         * nothing has been saved.
         */
        const val DARK_MODE_SYSTEM = 0
        const val DARK_MODE_LIGHT = 1
        const val DARK_MODE_DARK = 2

        const val KEY_THEME = "app_theme"
        const val KEY_DARK_MODE = "dark_mode"
        const val KEY_TAB_ORDER = "tab_order"
        const val KEY_BIOMETRIC_ENABLED = "biometric_enabled"
        const val KEY_EFFICIENCY_MODE = "efficiency_mode"

        @Volatile
        private var instance: SettingsManager? = null

        fun getInstance(context: Context): SettingsManager {
            // The volatile read skips the lock once an instance exists, and the second check
            // inside synchronized stops two threads from each creating one. The context from the
            // first successful call is the one whose preferences are kept.
            return instance ?: synchronized(this) {
                instance ?: SettingsManager(context).also { instance = it }
            }
        }
    }
}
