/*
 * Runs sign-in and sign-up by one-time code. Tabs choose login or register, two switch buttons
 * choose phone or email, and submit asks AuthViewModel to request a code. The activity observes
 * the view model's authState: OTPSent opens or refreshes a six-digit code dialog, Success starts
 * MainActivity in a fresh task, and Error shows a toast. The isLoginMode and isPhoneMode flags
 * decide which fields show and which view model call runs. The currentOtp* fields carry the latest
 * code request into the dialog's Verify handler. RemoteConfig decides whether the register tab
 * exists and which contact modes are offered.
 */
package com.renlezo.messenger.ui.auth

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.RemoteConfig
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ActivityAuthBinding
import com.renlezo.messenger.ui.base.BaseActivity
import com.renlezo.messenger.ui.main.MainActivity

class AuthActivity : BaseActivity() {

    private lateinit var binding: ActivityAuthBinding
    private lateinit var viewModel: AuthViewModel

    /**
     * True while tab position 0 is selected; any other selected position means register mode.
     */
    private var isLoginMode = true
    /**
     * Starts true; setupModeSwitcher sets it false under email_only before the first updateModeUI
     * call.
     */
    private var isPhoneMode = true

    private var otpDialog: AlertDialog? = null
    /**
     * These fields hold the last OTPSent request and are read when Verify is tapped, not captured
     * when the dialog is built.
     */
    private var currentOtpIdentifier = ""
    private var currentOtpType = ""
    private var currentOtpRole = "user"
    private var currentOtpUsername: String? = null
    private var currentOtpFullName: String? = null
    private var currentOtpIsPhone = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sessionManager = SessionManager(this)
        val api = RetrofitClient.create { null }

        // ViewModelProvider calls create only when this activity has no stored AuthViewModel yet,
        // so after a configuration change the existing view model is reused and the new api and
        // sessionManager go unused.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AuthViewModel(api, sessionManager) as T
            }
        }
        viewModel = ViewModelProvider(this, factory)[AuthViewModel::class.java]

        // Each setup step syncs its own views (setupTabs calls updateFormMode, setupModeSwitcher
        // calls updateModeUI), and the state observer is registered last, after the form is built.
        setupRoleDropdown()
        setupTabs()
        setupModeSwitcher()
        setupClickListeners()
        observeAuthState()

        // Show dialog if device was transferred
        if (intent.getBooleanExtra("device_transferred", false)) {
            // If the extra is missing, a built-in Indonesian message is shown instead.
            val msg = intent.getStringExtra("device_transferred_message")
                ?: "Akun Anda telah masuk di perangkat Android lain. Anda telah dikeluarkan dari perangkat ini."
            MaterialAlertDialogBuilder(this)
                .setTitle("⚠️ Perangkat Berpindah")
                .setMessage(msg)
                .setPositiveButton("Mengerti", AuthDialogClickListener())
                .show()
        }
    }

    private fun setupRoleDropdown() {
        // onSubmitClick derives the role from this label text by substring, not by position, so
        // renaming "Kota Bogor" or "Lainnya" here changes the role sent.
        val roles = arrayOf(
            "👥 Masyarakat Umum",
            "💼 ASN Pemerintah Kota Bogor",
            "🏢 ASN Pemerintah Lainnya"
        )
        val adapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, roles)
        binding.actvRoleCategory.setAdapter(adapter)
    }

    private fun setupTabs() {
        // Tab for Login
        val loginTab = binding.tabLayout.newTab().apply { text = "Masuk" }
        // The second argument selects the tab only when the layout is still empty, so login lands
        // at position 0 and is selected.
        binding.tabLayout.addTab(loginTab, binding.tabLayout.tabCount == 0)

        // Tab for Register (only if allowed)
        if (RemoteConfig.isRegistrationAllowed()) {
            val registerTab = binding.tabLayout.newTab().apply { text = "Daftar" }
            // tabCount is already 1 here, so the register tab is added unselected at position 1.
            binding.tabLayout.addTab(registerTab, binding.tabLayout.tabCount == 0)
        }

        // The listener is attached after the tabs are added, so the initial selection does not
        // reach onTabSelected.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                isLoginMode = (tab.position == 0)
                updateFormMode()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // This call covers the first form state, because no tab selection event fired.
        updateFormMode()
    }

    private fun setupModeSwitcher() {
        // Any value other than phone_only or email_only shows both switches and keeps isPhoneMode
        // as it is (true at start).
        val regMode = RemoteConfig.getAuthRegistrationMode()
        if (regMode == "phone_only") {
            isPhoneMode = true
            binding.btnSwitchPhone.visibility = View.VISIBLE
            binding.btnSwitchEmail.visibility = View.GONE
        } else if (regMode == "email_only") {
            isPhoneMode = false
            binding.btnSwitchPhone.visibility = View.GONE
            binding.btnSwitchEmail.visibility = View.VISIBLE
        } else {
            binding.btnSwitchPhone.visibility = View.VISIBLE
            binding.btnSwitchEmail.visibility = View.VISIBLE
        }

        // The integer argument tells the shared listener class which action to run; submit uses 2.
        binding.btnSwitchPhone.setOnClickListener(AuthActivityClickListener(this, 0))
        binding.btnSwitchEmail.setOnClickListener(AuthActivityClickListener(this, 1))
        updateModeUI()
    }

    private fun onPhoneModeClick() { isPhoneMode = true; updateModeUI() }

    private fun onEmailModeClick() { isPhoneMode = false; updateModeUI() }

    /**
     * The active switch gets the highlight drawable and white text, the other goes transparent
     * with muted text, and only the matching input layout stays visible.
     */
    private fun updateModeUI() {
        if (isPhoneMode) {
            binding.btnSwitchPhone.setBackgroundResource(R.drawable.bg_switch_active)
            binding.btnSwitchPhone.setTextColor(Color.WHITE)
            binding.btnSwitchEmail.setBackgroundResource(android.R.color.transparent)
            binding.btnSwitchEmail.setTextColor(Color.parseColor("#5A7F8C"))

            binding.layoutPhone.visibility = View.VISIBLE
            binding.layoutEmail.visibility = View.GONE
        } else {
            binding.btnSwitchEmail.setBackgroundResource(R.drawable.bg_switch_active)
            binding.btnSwitchEmail.setTextColor(Color.WHITE)
            binding.btnSwitchPhone.setBackgroundResource(android.R.color.transparent)
            binding.btnSwitchPhone.setTextColor(Color.parseColor("#5A7F8C"))

            binding.layoutEmail.visibility = View.VISIBLE
            binding.layoutPhone.visibility = View.GONE
        }
    }

    /**
     * In login mode the register-only fields are hidden, not cleared, so their text survives a
     * switch back to register.
     */
    private fun updateFormMode() {
        if (isLoginMode) {
            binding.tilFullName.visibility = View.GONE
            binding.tilUsername.visibility = View.GONE
            binding.tilRoleCategory.visibility = View.GONE
            binding.btnSubmit.text = "Masuk"
        } else {
            binding.tilFullName.visibility = View.VISIBLE
            binding.tilUsername.visibility = View.VISIBLE
            binding.tilRoleCategory.visibility = View.VISIBLE
            binding.btnSubmit.text = "Daftar Sekarang"
        }
    }

    private fun setupClickListeners() {
        binding.btnSubmit.setOnClickListener(AuthActivityClickListener(this, 2))
    }

    private fun onSubmitClick() {
        if (isLoginMode) {
            if (isPhoneMode) {
                // Code and number are joined with no separator, e.g. "+62" and "8123" give
                // "+628123"; empty fields are passed through unchecked.
                val code = binding.etCountryCode.text.toString().trim()
                val phone = binding.etPhone.text.toString().trim()
                viewModel.requestPhoneLoginOTP("$code$phone")
            } else {
                val email = binding.etEmail.text.toString().trim()
                viewModel.requestLoginOTP(email)
            }
        } else {
            val username = binding.etUsername.text.toString().trim()
            val fullName = binding.etFullName.text.toString().trim()
            val category = binding.actvRoleCategory.text.toString()
            // Conditions are checked in order and ignore case: the Bogor label gives
            // "asn_kotabogor", the Lainnya label gives "asn_lainnya", and an empty field or the
            // public label gives "user".
            val role = when {
                category.contains("Kota Bogor", ignoreCase = true) -> "asn_kotabogor"
                category.contains("Lainnya", ignoreCase = true) -> "asn_lainnya"
                else -> "user"
            }

            if (isPhoneMode) {
                val code = binding.etCountryCode.text.toString().trim()
                val phone = binding.etPhone.text.toString().trim()
                viewModel.requestPhoneRegisterOTP("$code$phone", username, fullName, role)
            } else {
                val email = binding.etEmail.text.toString().trim()
                viewModel.requestRegisterOTP(email, username, fullName, role)
            }
        }
    }

    private fun observeAuthState() {
        viewModel.authState.observe(this) { state ->
            when (state) {
                is AuthState.Loading -> {
                    // Submit stays disabled while a request is in flight, so repeated taps cannot
                    // send duplicate requests.
                    binding.progressBar.visibility = View.VISIBLE
                    binding.btnSubmit.isEnabled = false
                }
                is AuthState.OTPSent -> {
                    binding.progressBar.visibility = View.GONE
                    binding.btnSubmit.isEnabled = true
                    // showOtpDialog either builds a new dialog or refreshes the one already
                    // showing.
                    showOtpDialog(state.identifier, state.type, state.username, state.fullName, state.isPhone, state.role)
                }
                is AuthState.Success -> {
                    binding.progressBar.visibility = View.GONE
                    binding.btnSubmit.isEnabled = true
                    otpDialog?.dismiss()
                    Toast.makeText(this, "Berhasil masuk!", Toast.LENGTH_SHORT).show()

                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from MainActivity
                    // cannot return to this screen.
                    val intent = Intent(this, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    startActivity(intent)
                    finish()
                }
                is AuthState.Error -> {
                    binding.progressBar.visibility = View.GONE
                    binding.btnSubmit.isEnabled = true
                    // Only the main form is reset here; the OTP dialog, if open, keeps its current
                    // button and spinner state.
                    Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                }
                is AuthState.Idle -> {
                    binding.progressBar.visibility = View.GONE
                    binding.btnSubmit.isEnabled = true
                }
            }
        }
    }

    /**
     * The role defaults to "user" when the caller leaves it out.
     */
    private fun showOtpDialog(identifier: String, type: String, username: String?, fullName: String?, isPhone: Boolean, role: String = "user") {
        currentOtpIdentifier = identifier
        currentOtpType = type
        currentOtpUsername = username
        currentOtpFullName = fullName
        currentOtpRole = role
        currentOtpIsPhone = isPhone

        // The current* fields are updated before this early return, so a repeated OTPSent while
        // the dialog is open retargets the existing Verify button to the newest identifier, type
        // and role instead of stacking a second dialog.
        // A failed verify ends here too: the existing dialog's Verify button and spinner are reset
        // so the user can retry.
        if (otpDialog?.isShowing == true) {
            otpDialog?.findViewById<MaterialButton>(R.id.btnVerify)?.isEnabled = true
            otpDialog?.findViewById<ProgressBar>(R.id.progressOtp)?.visibility = View.GONE
            return
        }

        // The view is inflated with a null parent because the dialog supplies its own container.
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_otp, null)
        val etOtp = dialogView.findViewById<EditText>(R.id.etOtpCode)
        val btnVerify = dialogView.findViewById<MaterialButton>(R.id.btnVerify)
        val progressOtp = dialogView.findViewById<ProgressBar>(R.id.progressOtp)

        // Because the dialog is cancelable, Back or an outside tap dismisses it. otpDialog still
        // holds a reference, but isShowing becomes false, so the next OTPSent builds a fresh
        // dialog.
        otpDialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        btnVerify.setOnClickListener {
            val code = etOtp.text.toString().trim()
            // Only the length is checked: any six characters after trimming are sent for
            // verification.
            if (code.length == 6) {
                progressOtp.visibility = View.VISIBLE
                // The verify button stays disabled and the spinner visible until the next
                // OTPSent state (a failed attempt) resets them, or Success closes the dialog.
                btnVerify.isEnabled = false
                // The verify call follows the mode of the request that produced the code, not the
                // current state of the switch buttons.
                if (currentOtpIsPhone) {
                    viewModel.verifyPhoneOTP(currentOtpIdentifier, code, currentOtpType, currentOtpUsername, currentOtpFullName, currentOtpRole)
                } else {
                    viewModel.verifyOTP(currentOtpIdentifier, code, currentOtpType, currentOtpUsername, currentOtpFullName, currentOtpRole)
                }
            } else {
                Toast.makeText(this, "Masukkan 6 digit OTP", Toast.LENGTH_SHORT).show()
            }
        }

        otpDialog?.show()
    }

    override fun onDestroy() {
        // The OTP dialog's window belongs to this activity, so it goes with it.
        otpDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * These static forwarders take the activity explicitly and call its private handlers.
         */
        @JvmStatic fun onPhoneModeClick(activity: AuthActivity, view: View) = activity.onPhoneModeClick()

        @JvmStatic fun onEmailModeClick(activity: AuthActivity, view: View) = activity.onEmailModeClick()

        @JvmStatic fun onSubmitClick(activity: AuthActivity, view: View) = activity.onSubmitClick()

        /**
         * Dismisses the dialog whichever button was pressed.
         */
        @JvmStatic fun onDialogDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
