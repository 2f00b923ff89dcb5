/*
 * Runs the settings screen: colour theme, dark mode, tab order and notification mode, plus logout
 * and opening the device-linking scanner. onViewCreated copies stored values into the
 * selectedTheme and selectedDarkMode fields and the widgets, then the setup methods wire chips,
 * spinner, cards and buttons. Choices are held in those fields and widgets until the save button
 * calls saveAllSettings. That method applies night mode, writes local settings on the IO
 * dispatcher, sends the notification mode to the server, then starts or stops the background
 * service on the main thread and may recreate the activity.
 */
package com.renlezo.messenger.ui.main.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.FragmentSettingsTabBinding
import com.renlezo.messenger.service.RenlezoBackgroundService
import com.renlezo.messenger.ui.auth.AuthActivity
import com.renlezo.messenger.ui.chat.DispatchClickListener
import com.renlezo.messenger.ui.main.QRScannerActivity
import com.renlezo.messenger.utils.SettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsTabFragment : Fragment() {

    private var _binding: FragmentSettingsTabBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code that can outlive the view
     * reads _binding with safe calls instead.
     */
    private val binding get() = _binding!!

    /**
     * Both managers are assigned in onViewCreated before any setup method runs, and every method
     * below relies on that.
     */
    private lateinit var sessionManager: SessionManager
    private lateinit var settingsManager: SettingsManager

    // Theme state
    private var selectedTheme = "ocean"
    // Dark mode state
    private var selectedDarkMode = 0

    /**
     * The binding is inflated without attaching to the container; the fragment manager adds the
     * returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSettingsTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: the managers and the two selection fields must be set first, because the
     * chip setups highlight from those fields and the spinner setup reads
     * settingsManager.tabOrder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sessionManager = SessionManager(requireContext())
        settingsManager = SettingsManager.getInstance(requireContext())

        selectedTheme = settingsManager.theme
        selectedDarkMode = settingsManager.darkMode

        setupThemeChips()
        setupDarkModeChips()
        setupTabOrderSpinner()
        setupNotificationCards()
        setupButtons()
        loadCurrentSettings()
    }

    /**
     * Takes only the current value of the flow, so later changes to the stored mode do not update
     * the radio buttons. Any stored mode other than "standalone" checks the FCM option, e.g. "fcm"
     * gives rbFCM checked and the FCM card highlighted.
     */
    private fun loadCurrentSettings() {
        lifecycleScope.launch {
            val mode = sessionManager.notificationModeFlow.first()
            val isStandalone = mode == "standalone"
            binding.rbStandalone.isChecked = isStandalone
            binding.rbFCM.isChecked = !isStandalone
            updateCardSelection(isStandalone)
        }
    }

    // ── Dark Mode Chips ────────────────────────────────────────────────────
    private fun setupDarkModeChips() {
        // Map order fixes the order in which listeners are attached; each chip's key is the stored
        // dark-mode value it stands for.
        val chips = mapOf(
            SettingsManager.DARK_MODE_SYSTEM to binding.darkModeSystem,
            SettingsManager.DARK_MODE_LIGHT to binding.darkModeLight,
            SettingsManager.DARK_MODE_DARK to binding.darkModeDark
        )
        // Repaints every chip, giving the selected background only to the one whose key equals
        // selectedDarkMode, so exactly one looks selected when the value is one of the three keys.
        fun refresh() {
            chips.forEach { (mode, btn) ->
                btn.setBackgroundResource(
                    if (mode == selectedDarkMode) R.drawable.bg_theme_chip_selected
                    else R.drawable.bg_theme_chip
                )
            }
        }
        refresh()
        chips.forEach { (mode, btn) ->
            btn.setOnClickListener {
                // Only the field changes here; night mode is applied and stored when the save
                // button is pressed.
                selectedDarkMode = mode
                refresh()
            }
        }
    }


    // ── Theme Chips ──────────────────────────────────────────────────────────
    private fun setupThemeChips() {
        // Same layout as the dark-mode map: each key is the theme value that the chip selects.
        val chips = mapOf(
            SettingsManager.THEME_OCEAN    to binding.themeOcean,
            SettingsManager.THEME_MIDNIGHT to binding.themeMidnight,
            SettingsManager.THEME_CRIMSON  to binding.themeCrimson,
            SettingsManager.THEME_FOREST   to binding.themeForest,
            SettingsManager.THEME_PIG      to binding.themePig,
            SettingsManager.THEME_ELEPHANT to binding.themeElephant
        )

        fun refresh() {
            chips.forEach { (theme, chip) ->
                chip.setBackgroundResource(
                    if (theme == selectedTheme) R.drawable.bg_theme_chip_selected
                    else R.drawable.bg_theme_chip
                )
            }
        }

        // Clicks go through DispatchClickListener with the map, so the companion handler can
        // repaint every chip, not only the clicked one.
        refresh()
        chips.forEach { (theme, chip) ->
            chip.setOnClickListener(DispatchClickListener(this, theme, chips, 2))
        }
    }

    // ── Tab Order Spinner ────────────────────────────────────────────────────
    private fun setupTabOrderSpinner() {
        val options = arrayOf(
            "💬 Obrolan — 📞 Panggilan — 👥 Kontak — 👤 Profil",
            "💬 Obrolan — 👥 Kontak — 📞 Panggilan — 👤 Profil",
            "👥 Kontak — 💬 Obrolan — 📞 Panggilan — 👤 Profil"
        )
        // Each entry matches the option at the same index in options; saveAllSettings repeats this
        // array and must keep the same order.
        val values = arrayOf("0,1,2,3,4", "0,2,1,3,4", "2,0,1,3,4")

        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, options)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerTabOrder.adapter = adapter

        // indexOf returns -1 for a stored value that is not one of the three, and takeIf then
        // falls back to the first option. For example, "2,0,1,3,4" selects index 2, the
        // contacts-first order.
        val currentIdx = values.indexOf(settingsManager.tabOrder).takeIf { it >= 0 } ?: 0
        binding.spinnerTabOrder.setSelection(currentIdx)
    }

    // ── Notification Cards ───────────────────────────────────────────────────
    private fun setupNotificationCards() {
        // The card and its radio button are kept in step by hand, so exactly one of the two
        // options is checked whatever the user taps.
        binding.cardStandalone.setOnClickListener {
            binding.rbStandalone.isChecked = true
            binding.rbFCM.isChecked = false
            updateCardSelection(true)
        }
        binding.cardFCM.setOnClickListener {
            binding.rbStandalone.isChecked = false
            binding.rbFCM.isChecked = true
            updateCardSelection(false)
        }
        // Radio clicks are routed to the card so both paths share one listener.
        binding.rbStandalone.setOnClickListener {
            binding.cardStandalone.performClick()
        }
        binding.rbFCM.setOnClickListener {
            binding.cardFCM.performClick()
        }
    }

    /**
     * Exactly one card gets the selected background: passing true highlights the standalone card
     * and false the FCM card.
     */
    private fun updateCardSelection(isStandalone: Boolean) {
        binding.cardStandalone.setBackgroundResource(
            if (isStandalone) R.drawable.bg_option_card_selected else R.drawable.bg_option_card
        )
        binding.cardFCM.setBackgroundResource(
            if (!isStandalone) R.drawable.bg_option_card_selected else R.drawable.bg_option_card
        )
    }

    // ── Buttons ──────────────────────────────────────────────────────────────
    private fun setupButtons() {
        binding.btnSimpan.setOnClickListener {
            // The button is disabled before the save starts, which blocks a second save while the
            // coroutine runs.
            binding.btnSimpan.isEnabled = false
            binding.btnSimpan.text = "Menyimpan..."
            saveAllSettings()
        }

        binding.btnLogout.setOnClickListener { logout() }

        // ✅ Tombol Tautkan Perangkat Baru — buka QRScannerActivity
        binding.btnTautkanPerangkat.setOnClickListener {
            val intent = Intent(requireContext(), QRScannerActivity::class.java)
            startActivity(intent)
        }
    }

    private fun saveAllSettings() {
        val tabOrderValues = arrayOf("0,1,2,3,4", "0,2,1,3,4", "2,0,1,3,4")
        // The spinner position indexes this array, which has to line up with the values used in
        // setupTabOrderSpinner.
        val selectedTabOrder = tabOrderValues[binding.spinnerTabOrder.selectedItemPosition]
        val selectedMode = if (binding.rbStandalone.isChecked)
            "standalone" else "fcm"

        // Terapkan dark mode yang dipilih
        AppCompatDelegate.setDefaultNightMode(
            when (selectedDarkMode) {
                // Any other value, including DARK_MODE_SYSTEM, follows the system setting. Night
                // mode is applied at once, before the stored settings are written.
                SettingsManager.DARK_MODE_LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                SettingsManager.DARK_MODE_DARK -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )

        // Cek apakah butuh recreate sebelum save
        val needsRecreate = (selectedTheme != settingsManager.theme || 
                             selectedDarkMode != settingsManager.darkMode)

        // needsRecreate was computed before this save, so it compares the new choices with the
        // values stored before the click.
        lifecycleScope.launch(Dispatchers.IO) {
            // 1. Simpan pengaturan ke SettingsManager
            settingsManager.saveAll(
                theme = selectedTheme,
                tabOrder = selectedTabOrder,
                darkMode = selectedDarkMode
            )

            // 2. Mode Notifikasi
            sessionManager.saveNotificationMode(selectedMode)

            // 3. Update mode ke server
            var modeSaved = false
            // modeSaved stays false when there is no token, when the call throws, or when the
            // response is not successful. A logged-out user therefore sees the failure toast even
            // though the local settings were saved.
            try {
                val token = sessionManager.tokenFlow.first()
                if (!token.isNullOrBlank()) {
                    // The lambda returns the token read once above; later token changes do not
                    // reach this client.
                    val api = RetrofitClient.create { token }
                    // If this call throws, the outer catch skips the FCM resync. Local settings
                    // are already saved at this point, so local and server modes can differ, and
                    // the toast below says so.
                    modeSaved = api.updateNotificationMode(mapOf("mode" to selectedMode)).isSuccessful

                    // Mode FCM: kirim ulang token FCM terbaru ke server
                    if (selectedMode == "fcm") {
                        try {
                            // The token arrives asynchronously. The listener runs after this
                            // coroutine has moved on; its upload is NonCancellable, so a recreate
                            // or a closed screen does not stop it.
                            FirebaseMessaging.getInstance()
                                .token.addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        val freshToken = task.result
                                        if (!freshToken.isNullOrBlank()) {
                                            lifecycleScope.launch(Dispatchers.IO + NonCancellable) {
                                                try {
                                                    // The same token is sent under both keys together
                                                    // with the mode; the log keeps only its first 15
                                                    // characters.
                                                    api.updateFCMToken(mapOf(
                                                        "token" to freshToken,
                                                        "fcm_token" to freshToken,
                                                        "mode" to "fcm"
                                                    ))
                                                    Log.d("SettingsTabFragment", "✅ FCM Token synced on mode switch: ${freshToken.take(15)}...")
                                                } catch (e: Exception) {
                                                    Log.e("SettingsTabFragment", "Gagal sync FCM token: ${e.message}")
                                                }
                                            }
                                        }
                                    }
                                }
                        } catch (e: Exception) {
                            Log.e("SettingsTabFragment", "FCM getInstance error: ${e.message}")
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("SettingsTabFragment", "Gagal update mode ke server: ${e.message}")
            }

            // Views, the service call and the Toast run on the main thread. The service is started
            // or stopped whatever the server result was; the toast tells whether the server took it.
            withContext(Dispatchers.Main) {
                if (selectedMode == "standalone") {
                    // Standalone mode runs the app's own background service, and switching to FCM
                    // stops it.
                    RenlezoBackgroundService.startService(requireContext())
                } else {
                    RenlezoBackgroundService.stopService(requireContext())
                }

                Toast.makeText(requireContext(), if (modeSaved) "✅ Pengaturan berhasil disimpan!" else "Gagal menyimpan mode notifikasi ke server", Toast.LENGTH_SHORT).show()

                if (needsRecreate) {
                    // Jeda singkat sebelum activity di-recreate
                    Handler(Looper.getMainLooper()).postDelayed({
                        // After the 400 ms delay the fragment may have been detached, so it
                        // recreates only while added, and only if an activity is still attached.
                        if (isAdded) activity?.recreate()
                    }, 400)
                } else {
                    // When a recreate is pending the button is left disabled, because the activity
                    // is rebuilt anyway. The view may be gone by now, e.g. after a tab switch.
                    _binding?.btnSimpan?.isEnabled = true
                    _binding?.btnSimpan?.text = "Simpan Pengaturan"
                }
            }
        }
    }

    private fun logout() {
        // clearSession finishes before the service is stopped and the login screen opens.
        // CLEAR_TASK with NEW_TASK empties the task, so Back cannot return to this screen.
        lifecycleScope.launch {
            sessionManager.clearSession()
            RenlezoBackgroundService.stopService(requireContext())
            val intent = Intent(requireContext(), AuthActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment itself may stay
        // alive.
        _binding = null
    }

    companion object {
        /** A theme chip click (DispatchClickListener selector 2): select the theme and highlight its chip. */
        fun onThemeChipClick(fragment: SettingsTabFragment, theme: String, chips: Map<*, *>, view: View?) {
            // Sets the pending theme, then repaints every chip in the map, treating each value as
            // a View; the theme is stored only on save.
            fragment.selectedTheme = theme
            chips.forEach { (key, chip) ->
                (chip as View).setBackgroundResource(if (key == theme) R.drawable.bg_theme_chip_selected else R.drawable.bg_theme_chip)
            }
        }
    }
}
