package com.renlezo.messenger.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.renlezo.messenger.data.local.RemoteConfig
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.databinding.ActivitySplashBinding
import com.renlezo.messenger.service.RenlezoBackgroundService
import com.renlezo.messenger.ui.auth.AuthActivity
import com.renlezo.messenger.ui.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The launcher: loads the server's public config for the sign-in screen, then opens the main
 * screen when a session is stored and sign-in when not (starting standalone mode's service).
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvVersion.text = "Renlezo v1.5.6"
        binding.tvDate.text = "Update: 16 September 2026"

        // Tied to the activity's lifecycle: if the splash is destroyed first, the coroutine is
        // cancelled and no screen opens.
        lifecycleScope.launch {
            // Built without a token, since no session has been read yet. It is awaited before
            // either screen opens.
            RemoteConfig.load(RetrofitClient.create { null })
            val sessionManager = SessionManager(this@SplashActivity)
            // A null and a blank token both mean no session.
            val token = sessionManager.tokenFlow.first()
            // Standalone mode's notifications come from the background service: it runs again
            // from every start, not only from the moment the mode was saved.
            if (!token.isNullOrBlank() && sessionManager.notificationModeFlow.first() == "standalone") {
                RenlezoBackgroundService.startService(this@SplashActivity)
            }
            val next = if (token.isNullOrBlank()) AuthActivity::class.java else MainActivity::class.java
            startActivity(Intent(this@SplashActivity, next))
            // The splash finishes so Back does not return to it.
            finish()
        }
    }
}
