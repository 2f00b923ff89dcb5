/*
 * Scans a QR code with the camera and acts on its text. A contact link opens that user's profile,
 * and any recognised session format is posted to the server to link a web session to the logged-in
 * account. onCreate checks camera permission and asks for it first if needed, then launchScanner
 * starts the scan. The scan result goes to handleScanResult, which either navigates or calls
 * authorizeWebSession. Every path ends by finishing the activity, including cancellation, denied
 * permission, invalid codes and connection errors.
 */
package com.renlezo.messenger.ui.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.ui.base.BaseActivity
import com.renlezo.messenger.ui.chat.UserProfileActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class QRScannerActivity : BaseActivity() {

    /**
     * Null contents means the scan was cancelled or returned nothing, so the activity closes after
     * a toast.
     */
    private val barcodeLauncher = registerForActivityResult(ScanContract()) { result: ScanIntentResult ->
        if (result.contents == null) {
            Toast.makeText(this, "Pemindaian dibatalkan", Toast.LENGTH_LONG).show()
            finish()
        } else {
            handleScanResult(result.contents)
        }
    }

    private val requestCameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                launchScanner()
            } else {
                Toast.makeText(this, "Izin kamera ditolak", Toast.LENGTH_LONG).show()
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scanner)

        when {
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> {
                launchScanner()
            }
            else -> {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    private fun launchScanner() {
        val options = ScanOptions().apply {
            setPrompt("Arahkan kamera ke QR Code Renlezo Web")
            setBeepEnabled(true)
            setOrientationLocked(false)
            setCaptureActivity(CaptureActivity::class.java)
        }
        barcodeLauncher.launch(options)
    }

    private fun handleScanResult(rawQR: String) {
        val qr = rawQR.trim()
        var sessionId: String? = null

        if (qr.startsWith("renlezo://contact/")) {
            val userId = qr.substringAfter("renlezo://contact/").substringBefore("?").trim()
            if (userId.isNotBlank()) {
                val intent = Intent(this, UserProfileActivity::class.java)
                intent.putExtra("target_user_id", userId)
                startActivity(intent)
                finish()
                return
            }
        }
        // A contact link without a user id falls through to the session formats
        if (qr.startsWith("renlezo://login?session=")) {
            // The id here is everything after the first session=, so trailing parameters stay
            // attached, unlike in the generic branch below.
            sessionId = qr.substringAfter("session=")
        } else if (qr.startsWith("RENLEZO_LOGIN:")) {
            sessionId = qr.substringAfter("RENLEZO_LOGIN:")
        } else if (qr.contains("session=")) {
            sessionId = qr.substringAfter("session=").substringBefore("&").substringBefore(" ")
        } else if (qr.length == 36 && qr.count { it == '-' } == 4) {
            sessionId = qr
        }

        // This covers both text in no known format and a known prefix with nothing after it, such
        // as RENLEZO_LOGIN: alone.
        if (sessionId.isNullOrBlank()) {
            Toast.makeText(this, "QR Code tidak valid: $rawQR", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        authorizeWebSession(sessionId)
    }



    private fun authorizeWebSession(sessionId: String) {
        lifecycleScope.launch {
            val sessionManager = SessionManager(this@QRScannerActivity)
            // Only the first value emitted by tokenFlow is read, and a null token becomes empty
            // and is treated as not logged in.
            val token = sessionManager.tokenFlow.first().orEmpty()
            if (token.isBlank()) {
                Toast.makeText(this@QRScannerActivity, "Anda belum login di aplikasi", Toast.LENGTH_LONG).show()
                finish()
                return@launch
            }

            try {
                val api = RetrofitClient.create { token }
                // The request body is a JSON object with the single field session_id, sent as
                // application/json.
                val json = JSONObject().put("session_id", sessionId).toString()
                val requestBody = json.toRequestBody("application/json".toMediaTypeOrNull())
                
                val resp = api.qrLogin(requestBody)
                // Linking counts as done only when the HTTP status is successful and the body also
                // reports success as true.
                if (resp.isSuccessful && resp.body()?.success == true) {
                    Toast.makeText(this@QRScannerActivity, "✅ Renlezo Web Berhasil Ditautkan!", Toast.LENGTH_LONG).show()
                } else {
                    // When the body carries no message, the HTTP status code is shown instead.
                    val msg = resp.body()?.message ?: "Gagal menautkan sesi (Status: ${resp.code()})"
                    Toast.makeText(this@QRScannerActivity, msg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@QRScannerActivity, "Error koneksi server: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
            }

            // This is reached after success, a server failure or a caught exception, so the
            // activity closes once the toast has been shown.
            finish()
        }
    }
}
