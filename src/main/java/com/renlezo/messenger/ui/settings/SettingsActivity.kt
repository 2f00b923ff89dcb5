/*
 * Lets the user pick a notification mode and the app's theme, dark mode and tab order, then saves
 * them. On open, the mode is fetched from the server. Save sends the chosen mode to the server and
 * applies the visual settings locally. After the server accepts a mode, the activity starts or
 * stops RenlezoBackgroundService and, for FCM, registers the device's Firebase token. The
 * spinners' positions are turned into keys through arrays in saveThemeSettings that must stay in
 * the same order as the ones setupThemeUI fills the spinners from.
 */
package com.renlezo.messenger.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ActivitySettingsBinding
import com.renlezo.messenger.service.RenlezoBackgroundService
import com.renlezo.messenger.ui.auth.AuthActivity
import com.renlezo.messenger.ui.base.BaseActivity
import com.renlezo.messenger.ui.main.QRScannerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingsBinding
    private lateinit var sessionManager: SessionManager
    /**
     * The mode that saveSettings sends. It starts as "standalone", so a save made before any tap
     * or server reply sends standalone even though neither radio button is checked yet.
     */
    private var currentMode = "standalone"
    /** Set by the first selectMode, from a tap or the server's reply, whichever comes first. */
    private var modeChosen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding       = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sessionManager = SessionManager(this)

        // loadCurrentSettings is asynchronous. Its reply is dropped once the user has picked a
        // mode, so it cannot overwrite that choice.
        setupClickListeners()
        loadCurrentSettings()
        setupThemeUI()
    }

    /**
     * Both the card and its radio button call selectMode, so a tap anywhere on a card picks that
     * mode.
     */
    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener { finish() }

        // Kartu standalone
        binding.cardStandalone.setOnClickListener { selectMode("standalone") }
        binding.rbStandalone.setOnClickListener { selectMode("standalone") }

        // Kartu FCM
        binding.cardFCM.setOnClickListener { selectMode("fcm") }
        binding.rbFCM.setOnClickListener { selectMode("fcm") }

        binding.btnTautkanPerangkat.setOnClickListener {
            startActivity(Intent(this, QRScannerActivity::class.java))
        }

        binding.tvAboutVersion.text = "Renlezo v1.5.6"

        // saveSettings only launches a coroutine and returns, so saveThemeSettings runs first in
        // practice and may recreate the screen while the mode request is still in flight.
        binding.btnSimpan.setOnClickListener { 
            saveSettings() 
            saveThemeSettings()
        }

        binding.btnLogout.setOnClickListener { performLogout() }
    }

    /**
     * Reads the three spinners by position and writes the matching keys to settingsManager. The
     * arrays here must match the key arrays in setupThemeUI index for index, or a saved key would
     * point at a different item when the screen reopens.
     */
    private fun saveThemeSettings() {
        val themeList = arrayOf("ocean", "midnight", "crimson", "forest", "pig", "elephant")
        val themeKey = themeList[binding.spinnerTheme.selectedItemPosition]
        val darkModePos = binding.spinnerDarkMode.selectedItemPosition

        val tabOrderList = arrayOf("0,1,2,3,4", "0,2,1,3,4", "2,0,1,3,4")
        val tabOrderStr = tabOrderList[binding.spinnerTabOrder.selectedItemPosition]

        // Computed before the writes below, because afterwards the stored values would already
        // equal the new ones. For example, a stored "ocean" with the theme spinner at position 1
        // gives "midnight", which differs and so forces a recreate. A change of tab order alone
        // does not recreate.
        val needRecreate = (settingsManager.theme != themeKey) || (settingsManager.darkMode != darkModePos)

        settingsManager.theme = themeKey
        settingsManager.darkMode = darkModePos
        settingsManager.tabOrder = tabOrderStr

        // Position 0 ("Sistem") and any other value follow the system. Position 1 ("Terang") is
        // light and 2 ("Gelap") is dark, matching the order of darkModes in setupThemeUI.
        val nightMode = when (darkModePos) {
            1 -> AppCompatDelegate.MODE_NIGHT_NO
            2 -> AppCompatDelegate.MODE_NIGHT_YES
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        AppCompatDelegate.setDefaultNightMode(nightMode)

        Toast.makeText(this, "Pengaturan Tema disimpan", Toast.LENGTH_SHORT).show()

        if (needRecreate) {
            // recreate rebuilds this activity so the new theme takes effect here.
            recreate()
        }
    }

    /** Memilih mode notifikasi */
    private fun selectMode(mode: String) {
        modeChosen = true
        currentMode = mode
        binding.rbStandalone.isChecked = (mode == "standalone")
        binding.rbFCM.isChecked        = (mode == "fcm")
    }

    /** Muat pengaturan dari server */
    private fun loadCurrentSettings() {
        lifecycleScope.launch {
            // With no stored token, nothing is fetched and no radio button is checked.
            val token = sessionManager.tokenFlow.first() ?: return@launch
            val api = RetrofitClient.create { token }
            try {
                val resp = api.getNotificationSettings()
                if (resp.isSuccessful) {
                    val data = resp.body()?.data
                    // The body's data must be a map with a string "mode". Any other shape, or a
                    // missing key, falls back to "standalone" below. A failed response or an
                    // exception leaves the selection unchanged.
                    val mode = if (data is Map<*, *>) data["mode"] as? String else null
                    if (!modeChosen) selectMode(mode ?: "standalone")
                }
            } catch (_: Exception) { /* gunakan default */ }
        }
    }

    /** Simpan mode; beralih di antara service anti-sadap dan FCM */
    private fun saveSettings() {
        // The progress bar and the disabled button stop a second save while one is in flight. The
        // finally block undoes both.
        binding.progressBar.visibility = View.VISIBLE
        binding.btnSimpan.isEnabled    = false

        // NonCancellable: a theme change recreate()s the screen right after, and the mode save must still finish.
        lifecycleScope.launch(NonCancellable) {
            val token = sessionManager.tokenFlow.first() ?: return@launch
            val api   = RetrofitClient.create { token }
            try {
                val resp = api.updateNotificationMode(mapOf("mode" to currentMode))
                if (resp.isSuccessful) {
                    // The mode is stored locally only after the server accepts it, so a failed
                    // request leaves the previous local mode in place.
                    sessionManager.saveNotificationMode(currentMode)
                    when (currentMode) {
                        "standalone" -> {
                            // Hidupkan service anti-sadap
                            RenlezoBackgroundService.startService(this@SettingsActivity)
                            Toast.makeText(
                                this@SettingsActivity,
                                "✅ Mode Anti-Sadap aktif! Notifikasi via server Renlezo.",
                                Toast.LENGTH_LONG
                            ).show()
                            // Runs after the service starts, asking the system to exempt the app
                            // from battery optimization.
                            showBatteryOptimizationDialog()  // Minta pengecualian optimasi baterai
                        }
                        "fcm" -> {
                            // Matikan service anti-sadap
                            RenlezoBackgroundService.stopService(this@SettingsActivity)
                            // Dapatkan token FCM dan daftarkan
                            try {
                                // The token arrives asynchronously. The toast and finish() below
                                // run without waiting for registration, which is NonCancellable so
                                // that the closed screen does not stop it.
                                FirebaseMessaging.getInstance().token
                                    .addOnCompleteListener { task ->
                                        if (task.isSuccessful) {
                                            // The same token is sent under both "token" and
                                            // "fcm_token", together with mode "fcm".
                                            val fcmToken = task.result
                                            if (!fcmToken.isNullOrBlank()) {
                                                lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
                                                    try { 
                                                        api.updateFCMToken(
                                                            mapOf(
                                                                "token" to fcmToken,
                                                                "fcm_token" to fcmToken,
                                                                "mode" to "fcm"
                                                            )
                                                        ) 
                                                    } catch (_: Exception) {}
                                                }
                                            }
                                        }
                                    }
                            } catch (_: Exception) {}
                            Toast.makeText(
                                this@SettingsActivity,
                                "⚡ Mode Efisiensi aktif! Notifikasi via Google FCM.",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    // Reached for any accepted mode, including one that matches neither branch, so
                    // the screen closes as soon as the server confirms.
                    finish()
                } else {
                    // On a rejected response or a connection error the screen stays open, so the
                    // user can retry.
                    Toast.makeText(this@SettingsActivity, "Gagal menyimpan pengaturan", Toast.LENGTH_SHORT).show()
                }
            } catch (_: Exception) {
                Toast.makeText(this@SettingsActivity, "Tidak dapat terhubung ke server", Toast.LENGTH_SHORT).show()
            } finally {
                binding.progressBar.visibility = View.GONE
                binding.btnSimpan.isEnabled    = true
            }
        }
    }

    /**
     * Clears the session before starting AuthActivity. The clear-task and new-task flags remove
     * this screen and everything under it, so Back cannot return to signed-in screens.
     */
    private fun performLogout() {
        lifecycleScope.launch {
            sessionManager.clearSession()
            // Stops the background service so it does not keep running after logout.
            stopService(Intent(this@SettingsActivity, RenlezoBackgroundService::class.java))
            Toast.makeText(this@SettingsActivity, "Berhasil Log Out", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this@SettingsActivity, AuthActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            finish()
        }
    }

    private fun setupThemeUI() {
        // Mode Gelap / Terang
        val darkModes = arrayOf("Sistem", "Terang", "Gelap")
        val modeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, darkModes)
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerDarkMode.adapter = modeAdapter
        // The stored darkMode value is used directly as the spinner position, with 0, 1 and 2
        // matching darkModes.
        binding.spinnerDarkMode.setSelection(settingsManager.darkMode)

        // Tema
        val themes    = arrayOf("Ocean Teal", "Midnight", "Crimson", "Forest", "Cute Pig", "Cute Elephant")
        val themeKeys = arrayOf("ocean", "midnight", "crimson", "forest", "pig", "elephant")
        val themeAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, themes)
        themeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerTheme.adapter = themeAdapter
        
        // indexOf gives -1 for a stored key that is not in the list, and that case falls back to
        // 0. For example, an unknown theme key opens on "Ocean Teal".
        val currentThemeIndex = themeKeys.indexOf(settingsManager.theme).takeIf { it >= 0 } ?: 0
        binding.spinnerTheme.setSelection(currentThemeIndex)

        // Urutan Tab
        val tabOrders = arrayOf("Obrolan - Panggilan - Kontak - Profil", "Obrolan - Kontak - Panggilan - Profil", "Kontak - Obrolan - Panggilan - Profil")
        val tabOrderKeys = arrayOf("0,1,2,3,4", "0,2,1,3,4", "2,0,1,3,4")
        val tabAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, tabOrders)
        tabAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerTabOrder.adapter = tabAdapter

        // Uses the same fallback as the theme: an unknown stored order selects the first entry,
        // "0,1,2,3,4".
        val currentTabOrderIndex = tabOrderKeys.indexOf(settingsManager.tabOrder).takeIf { it >= 0 } ?: 0
        binding.spinnerTabOrder.setSelection(currentTabOrderIndex)
    }

    /** Minta pengecualian optimasi baterai */
    private fun showBatteryOptimizationDialog() {
        // The request is aimed at this app's own package through a "package:" URI. Any exception,
        // such as a device with no activity for this action, is ignored, so the mode save still
        // completes.
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                data = Uri.parse("package:$packageName")
            }
            startActivity(intent)
        } catch (_: Exception) {
        }
    }
}
