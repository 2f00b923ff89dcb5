/*
 * Checks for and shows a system authentication prompt that accepts a strong biometric or the
 * device screen lock, and reports the outcome through two callbacks. isBiometricAvailable asks
 * BiometricManager about the same authenticator mask that showBiometricPrompt sets on the prompt.
 * showBiometricPrompt picks a main-thread executor and rejects an empty title and API 28–29. It
 * then builds the callback and PromptInfo, and starts authentication only if the activity's
 * fragment manager is non-null and its state is not yet saved.
 */
package com.renlezo.messenger.utils

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.ExecutorCompat
import android.content.Context
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor

object BiometricHelper {

    /**
     * Checks the same authenticator combination that showBiometricPrompt requests, so a true
     * result matches what the prompt will ask for. Only BIOMETRIC_SUCCESS counts as available.
     */
    fun isBiometricAvailable(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        return biometricManager.canAuthenticate(BIOMETRIC_STRONG or DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun showBiometricPrompt(
        activity: FragmentActivity,
        title: String = "Verifikasi Keamanan Renlezo",
        subtitle: String = "Pindai sidik jari atau gunakan kunci layar untuk membuka",
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Callbacks run on the main thread: from API 28 through the context's main executor, and
        // on earlier versions through a Handler on the activity's main looper wrapped as an
        // Executor.
        val executor: Executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ContextCompat.getMainExecutor(activity)
        } else {
            val mainHandler = Handler(activity.mainLooper)
            ExecutorCompat.create(mainHandler)
        }

        if (TextUtils.isEmpty(title)) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        }
        // On API 28 and 29 (P and Q) the call throws before any prompt or callback is created.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            throw IllegalArgumentException(
                "Authenticator combination is unsupported on API ${Build.VERSION.SDK_INT}: BIOMETRIC_STRONG | DEVICE_CREDENTIAL"
            )
        }
        // This is true because the mask contains DEVICE_CREDENTIAL, so with no negative text set,
        // neither check below throws.
        val deviceCredentialAllowed = ((BIOMETRIC_STRONG or DEVICE_CREDENTIAL) and DEVICE_CREDENTIAL) != 0
        // No negative button text is set for this prompt
        if (TextUtils.isEmpty(null) && !deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must be set and non-empty.")
        }
        if (!TextUtils.isEmpty(null) && deviceCredentialAllowed) {
            throw IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
        }

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccess()
            }

            override fun onAuthenticationFailed() {
                // Jangan panggil onError(message) di sini, karena ini dipicu sidik jari tak terbaca
                // Cukup biarkan biometrik internal menampilkan UI gagal pindai.
            }

            // A cancel by the user or by the negative button becomes a fixed message; any other
            // error passes the system's own text to onError.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    onError("Autentikasi dibatalkan")
                } else {
                    onError(errString.toString())
                }
            }
        }

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
        promptInfo.setTitle(title)
        promptInfo.setSubtitle(subtitle)
        promptInfo.setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)

        val fragmentManager = activity.supportFragmentManager
        // The prompt is built before the fragment-manager checks, so on either early return below
        // nothing is shown and neither callback runs.
        val biometricPrompt = BiometricPrompt(activity, executor, callback)
        
        if (fragmentManager == null) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.")
            return
        }
        // After onSaveInstanceState, a fragment transaction can no longer be committed, so the
        // request is logged and dropped instead of started.
        if (fragmentManager.isStateSaved) {
            Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().")
            return
        }
        
        // authenticate() shows the prompt from the library's fragment, tagged
        // "androidx.biometric.BiometricFragment".
        biometricPrompt.authenticate(promptInfo.build())
    }
}
