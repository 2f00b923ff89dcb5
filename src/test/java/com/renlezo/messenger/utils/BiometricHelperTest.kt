/*
 * Checks BiometricHelper against Robolectric shadows: the shadow BiometricManager is told
 * biometrics cannot authenticate, so isBiometricAvailable must report false, yet
 * showBiometricPrompt is still called twice. Each prompt is answered with an error through
 * ShadowBiometricPrompt, and the test checks the text each onError receives.
 */
package com.renlezo.messenger.utils

import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.renlezo.messenger.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class BiometricHelperTest {

    @Test
    fun promptReportsErrorWhenNothingIsEnrolled() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Makes the shadow of the activity's system BiometricManager refuse authentication, which
        // the availability check on the next line must reflect.
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        assertFalse(BiometricHelper.isBiometricAvailable(activity))

        val errors = mutableListOf<String>()
        // Both callbacks append to one list, so an unexpected success would also break the
        // assertions; the list is kept across both prompts.
        BiometricHelper.showBiometricPrompt(activity, onSuccess = { errors += "success" }, onError = { errors += it })
        waitFor(what = "system prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // What the system answers when neither a biometric nor a screen lock is set up.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(
            BiometricPrompt.BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL, "Kunci layar belum diatur")
        waitFor(what = "onError") { errors.isNotEmpty() }
        // For this error code the system's message reaches onError unchanged.
        assertEquals(listOf("Kunci layar belum diatur"), errors)

        // Dismissing the prompt is reported in the app's own words.
        BiometricHelper.showBiometricPrompt(activity, onSuccess = { errors += "success" }, onError = { errors += it })
        waitFor(what = "second prompt") { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Dibatalkan")
        waitFor(what = "second onError") { errors.size == 2 }
        // Index 1 because the list still holds the first error; a user cancellation yields the
        // helper's own text, not the system's "Dibatalkan".
        assertEquals("Autentikasi dibatalkan", errors[1])
    }
}
