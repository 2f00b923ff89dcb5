package com.renlezo.messenger.ui.chat

import android.view.View

//Listener klik gabungan untuk pencarian di ChatSearchActivity dan klik dokumen di ChatAdapter.
class ChatActionClickListener(private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?, private val dispatchType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each dispatchType fixes the meaning and type of first to fourth; a mismatch fails with
        // ClassCastException when clicked.
        when (dispatchType) {
            0 -> com.renlezo.messenger.ui.chat.ChatSearchActivity.onSearchClick(first as ChatSearchActivity, second as com.renlezo.messenger.data.local.dao.MessageDao, third as String, fourth as ChatSearchActivity.SearchResultAdapter, view)
            // The animation view is passed inside an ObjectRef so the handler sees whatever view
            // the holder holds at click time.
            1 -> com.renlezo.messenger.ui.chat.ChatAdapter.DocReceivedViewHolder.onDocumentClick(first as com.renlezo.messenger.data.model.Message, second as com.renlezo.messenger.ui.chat.ChatAdapter, third as ChatAdapter.DocReceivedViewHolder, fourth as kotlin.jvm.internal.Ref.ObjectRef<com.airbnb.lottie.LottieAnimationView>, view)
            else -> com.renlezo.messenger.ui.chat.ChatAdapter.DocSentViewHolder.onDocumentClick(first as com.renlezo.messenger.data.model.Message, second as com.renlezo.messenger.ui.chat.ChatAdapter, third as ChatAdapter.DocSentViewHolder, fourth as kotlin.jvm.internal.Ref.ObjectRef<com.airbnb.lottie.LottieAnimationView>, view)
        }
    }
}
