package com.renlezo.messenger.ui.chat

import android.view.View
import n3.c_2

/**
 * Listener klik gabungan; dispatchType memilih handler: audio diterima/terkirim di ChatAdapter,
 * SettingsTabFragment, atau pemilihan varian emoji.
 */
class DispatchClickListener(private val first: Any?, private val second: Any?, private val third: Any?, private val dispatchType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The casts below rely on the constructor arguments being passed in the order each
        // dispatchType expects; any other order throws ClassCastException on click.
        when (dispatchType) {
            0 -> ChatAdapter.AudioReceivedViewHolder.onPlayClick(first as ChatAdapter, second as com.renlezo.messenger.data.model.Message, third as ChatAdapter.AudioReceivedViewHolder, view)
            1 -> ChatAdapter.AudioSentViewHolder.onPlayClick(first as ChatAdapter, second as com.renlezo.messenger.data.model.Message, third as ChatAdapter.AudioSentViewHolder, view)
            2 -> com.renlezo.messenger.ui.main.fragments.SettingsTabFragment.onSettingClick(first as com.renlezo.messenger.ui.main.fragments.SettingsTabFragment, second as String, third as Map<*, *>, view)
            else -> {
                val storedStickyVariant = first as A1.g_2
                val emojiImageView = second as com.vanniktech.emoji.internal.EmojiImageView
                val clickedEmoji = third as n3.b_2
                val savedListener = storedStickyVariant.k
                
                // When no listener is stored, the click does nothing.
                val listener = savedListener as m3.i?
                if (listener != null) {
                    val u = com.vanniktech.emoji.EmojiView.u
                    val emojiView = listener.i_2
                    emojiView.a(clickedEmoji, false)
                    // The drawable is replaced only when the chosen variant differs from the one
                    // shown, which avoids a reload on the same choice.
                    if (clickedEmoji != emojiImageView.l) {
                        emojiImageView.l = clickedEmoji
                        m3.d_2.a
                        val context = emojiImageView.getContext()
                        val drawable = (com.bumptech.glide.d_2.f() as c_2).b(clickedEmoji, context)
                        emojiImageView.setImageDrawable(drawable)
                    }
                    val variantPopup = emojiView.p
                    val popupWindow = variantPopup.l_3 as android.widget.PopupWindow?
                    if (popupWindow != null) {
                        popupWindow.dismiss()
                    }
                    // The reference is cleared even if no popup was showing, so a later click
                    // never dismisses a stale window.
                    variantPopup.l_3 = null
                }
            }
        }
    }
}
