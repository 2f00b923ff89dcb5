/*
 * Copies the VIP flag onto the activity. When the flag is set, it marks the window secure against
 * screenshots and recording and shows a protected-chat notice in the header status line.
 */
package com.renlezo.messenger.ui.chat

import android.view.WindowManager
import androidx.core.content.ContextCompat
import kotlin.jvm.internal.Ref
import com.renlezo.messenger.R

class VipProtectionUpdate(private val activity: ChatActivity, private val isVip: Ref.BooleanRef) {
    fun update() {
        activity.isVipProtected = isVip.element
        // A false flag only updates isVipProtected; it neither clears FLAG_SECURE nor changes the
        // status text.
        if (isVip.element) {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
            activity.binding.tvContactStatus.text = "🛡️ Obrolan VIP Terlindungi (Anti-Screenshot)"
            activity.binding.tvContactStatus.setTextColor(ContextCompat.getColor(activity, R.color.brand_teal))
        }
    }
}
