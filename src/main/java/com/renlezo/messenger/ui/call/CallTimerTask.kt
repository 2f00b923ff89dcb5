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
        // Example: 125 seconds becomes min 2 and s 5, shown as "02:05"; minutes are not wrapped
        // into hours.
        val min = activity.callSeconds / 60
        val s = activity.callSeconds % 60
        activity.runOnUiThread(
            CallTimerTextRunnable(
                activity,
                min,
                s,
                0
            )
        )
    }

    companion object {
        @JvmStatic
        fun updateCallStatusText(
            activity: CallActivity,
            min: Int,
            s: Int
        ) {
            activity.binding.txtCallStatus.setText(String.format("%02d:%02d", min, s))
        }
    }
}
