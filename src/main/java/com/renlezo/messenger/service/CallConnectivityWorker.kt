package com.renlezo.messenger.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper

/**
 * One connectivity pass for an incoming call: when no network with internet is up (a dozing
 * device), asks the system to bring one up and holds it for the 45 s ringing window, so the
 * call's socket can connect.
 */
object CallConnectivityWorker {

    /**
     * Called once per incoming call; it only adds a network request and never tears down a network
     * that is already up.
     */
    fun runOnce(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        // A network that already has internet needs nothing more. A null active network or null
        // capabilities falls through to the request.
        if (caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) return
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val callback = ConnectivityManager.NetworkCallback()
        cm.requestNetwork(request, callback)
        // Unregistering after 45 000 ms drops the request, so the system may release that network
        // again once ringing is over.
        Handler(Looper.getMainLooper()).postDelayed({ cm.unregisterNetworkCallback(callback) }, 45 * 1000L)
    }
}
