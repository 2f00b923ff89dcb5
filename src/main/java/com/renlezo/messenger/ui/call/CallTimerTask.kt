package com.renlezo.messenger.ui.call

import java.util.TimerTask

// Menambah durasi panggilan tiap detik dan menampilkannya sebagai mm:ss
class CallTimerTask(
    private val activity: CallActivity
) : TimerTask() {
    /**
     * This runs on the timer thread, so only the label update is posted to the UI thread.
     */
    override fun run() {
        activity.callSeconds = activity.callSeconds + 1
        // Example: 125 seconds becomes minutes 2 and seconds 5, shown as "02:05"; minutes are not wrapped
        // into hours.
        val minutes = activity.callSeconds / 60
        val seconds = activity.callSeconds % 60
        activity.runOnUiThread(
            CallTimerTextRunnable(
                activity,
                minutes,
                seconds,
                0
            )
        )
    }

    companion object {
        @JvmStatic
        fun updateCallStatusText(
            activity: CallActivity,
            minutes: Int,
            seconds: Int
        ) {
            activity.binding.txtCallStatus.setText(String.format("%02d:%02d", minutes, seconds))
        }
    }
}
