package com.renlezo.messenger.utils

import A1.g_2
import G.d_2
import J.e_2
import K1.a_2
import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.Executor
import p.m_2
import p.n_2
import p.q_2
import p.u_2

object BiometricHelper {

    /**
     * Checks the same authenticator combination that showBiometricPrompt requests, so a true
     * result matches what the prompt will ask for. Only a result of exactly 0 counts as available.
     */
    fun isBiometricAvailable(context: Context): Boolean {
        // 32783 = BIOMETRIC_STRONG | DEVICE_CREDENTIAL
        val auth = g_2(d_2(context, 13))
        return auth.r(32783) == 0
    }

    fun showBiometricPrompt(
        activity: FragmentActivity,
        title: String = "Verifikasi Keamanan Renlezo",
        subtitle: String = "Pindai sidik jari atau gunakan kunci layar untuk membuka",
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // From API 28 the executor comes from the activity. Below that, callbacks are posted
        // through a Handler on the activity's main looper.
        val executor: Executor = if (Build.VERSION.SDK_INT >= 28) {
            C.d_2.a(activity)
        } else {
            val mainHandler = Handler(activity.mainLooper)
            e_2(mainHandler)
        }

        // Argument checks run before any fragment or ViewModel state is touched, so a bad call
        // throws without changing anything.
        if (TextUtils.isEmpty(title)) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        }
        // 32783 = BIOMETRIC_STRONG | DEVICE_CREDENTIAL
        if (!m4.d_2.E(32783)) {
            throw IllegalArgumentException(
                "Authenticator combination is unsupported on API ${Build.VERSION.SDK_INT}: BIOMETRIC_STRONG | DEVICE_CREDENTIAL"
            )
        }
        val deviceCredentialAllowed = m4.d_2.B(32783)
        // No negative button text is set for this prompt
        if (TextUtils.isEmpty(null) && !deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must be set and non-empty.")
        }
        if (!TextUtils.isEmpty(null) && deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
        }

        // The caller gets exactly one onError per cancellation or error, and retries after an
        // unreadable scan are left to the prompt.
        val callback = object : a_2(0) {
            override fun onAuthenticationSucceeded(result: q_2) {
                onSuccess()
            }

            override fun onAuthenticationFailed() {
                // Jangan panggil onError(message) di sini, karena ini dipicu sidik jari tak terbaca
                // Cukup biarkan biometrik internal menampilkan UI gagal pindai.
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // 10 = user canceled, 13 = negative button pressed
                if (errorCode == 10 || errorCode == 13) {
                    onError("Autentikasi dibatalkan")
                } else {
                    onError(errString.toString())
                }
            }
        }

        val promptInfo = D.d_2()
        promptInfo.b = title
        promptInfo.c = subtitle
        // Must stay equal to the combination validated above, or the prompt runs with
        // authenticators that were never checked.
        promptInfo.a = 32783

        val fragmentManager = activity.supportFragmentManager
        // The ViewModel is scoped to the activity, so the executor and callback stay with it
        // rather than with this call.
        val viewModel = ViewModelProvider(activity).get(u_2::class.java)
        if (viewModel != null) {
            viewModel.a = executor
            viewModel.b = callback
        }
        
        // These early returns only log. Neither onSuccess nor onError is called, so the caller
        // gets no callback in these cases.
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            return
        }
        if (fragmentManager.N()) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            return
        }
        
        val TAG_BIOMETRIC_FRAGMENT = "androidx.biometric.BiometricFragment"
        // A new fragment is added under this tag only when none is found, so repeated calls reuse
        // one fragment.
        var biometricFragment = fragmentManager.D(TAG_BIOMETRIC_FRAGMENT) as n_2?
        if (biometricFragment == null) {
            biometricFragment = n_2()
            val transaction = androidx.fragment.app.a_2(fragmentManager)
            transaction.e(0, biometricFragment, TAG_BIOMETRIC_FRAGMENT, 1)
            transaction.d(true)
            fragmentManager.z(true)
            fragmentManager.E()
        }
        
        val context = biometricFragment.getActivity()
        // Returns if the fragment is not attached to an activity, again without calling onError.
        if (context == null) {
            Log.e("BiometricFragment", "Not launching prompt. Client activity was null.")
            return
        }
        
        val viewModelFragment = biometricFragment.j
        viewModelFragment.c = promptInfo
        // Cleared on every call so values from an earlier prompt are not reused.
        viewModelFragment.d = null

        if (biometricFragment.i()) {
            // Set or cleared on every call, so the text never carries over from an earlier prompt.
            biometricFragment.j.h = biometricFragment.getString(com.renlezo.messenger.R.string.confirm_device_credential_password)
        } else {
            biometricFragment.j.h = null
        }
        
        // 255 = BIOMETRIC_WEAK
        val shouldUseFingerprint = biometricFragment.i() && g_2(d_2(context, 13)).r(255) != 0
        if (shouldUseFingerprint) {
            biometricFragment.j.k = true
            biometricFragment.k()
        } else if (biometricFragment.j.m) {
            // Waits 600 ms before m_2 runs.
            biometricFragment.i_2.postDelayed(m_2(biometricFragment), 600L)
        } else {
            biometricFragment.p()
        }
    }
}
