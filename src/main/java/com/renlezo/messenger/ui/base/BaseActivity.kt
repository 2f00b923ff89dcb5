/*
 * Applies the saved theme and night mode in onCreate before super.onCreate, so every view inflated
 * later uses them. themeStyle and nightMode map stored setting values to style resources and
 * AppCompat modes. onDialogClick is a static handler that dismisses a dialog.
 */
package com.renlezo.messenger.ui.base

import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.renlezo.messenger.R
import com.renlezo.messenger.utils.SettingsManager

/**
 * Every screen of the signed-in app: applies the stored theme and dark mode before the screen is
 * built, so a settings change shows after recreate().
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Set at the start of onCreate, so subclasses can read it only after calling super.onCreate.
     */
    protected lateinit var settingsManager: SettingsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        settingsManager = SettingsManager.getInstance(this)
        // setTheme must come before super.onCreate and setContentView; a theme set later does not
        // restyle views that are already inflated.
        setTheme(themeStyle(settingsManager.theme))
        // setDefaultNightMode applies to the whole process, so every AppCompat activity follows
        // the last value set here.
        AppCompatDelegate.setDefaultNightMode(nightMode(settingsManager.darkMode))
        super.onCreate(savedInstanceState)
    }

    companion object {
        /**
         * Any unknown or empty value falls back to the default Theme_Renlezo.
         */
        fun themeStyle(theme: String): Int = when (theme) {
            SettingsManager.THEME_MIDNIGHT -> R.style.Theme_Renlezo_Midnight
            SettingsManager.THEME_CRIMSON -> R.style.Theme_Renlezo_Crimson
            SettingsManager.THEME_FOREST -> R.style.Theme_Renlezo_Forest
            SettingsManager.THEME_PIG -> R.style.Theme_Renlezo_Pig
            SettingsManager.THEME_ELEPHANT -> R.style.Theme_Renlezo_Elephant
            else -> R.style.Theme_Renlezo
        }

        /**
         * Any value other than light or dark, including an unset one, follows the system setting.
         */
        fun nightMode(darkMode: Int): Int = when (darkMode) {
            SettingsManager.DARK_MODE_LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            SettingsManager.DARK_MODE_DARK -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }

        /** Selector 0 of BaseDialogClickListener: the button closes its dialog. */
        @JvmStatic
        fun onDialogClick(activity: BaseActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
