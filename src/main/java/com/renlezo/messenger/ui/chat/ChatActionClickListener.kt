/*
 * Forwards a click to one of several static handlers, picking the handler by dispatchType. The
 * four untyped arguments are cast to that handler's parameter types only when the click arrives,
 * so a wrong argument order surfaces as a ClassCastException at click time rather than at
 * construction. Type 0 goes to search, type 1 goes to a received document, and every other value
 * goes to a sent document.
 */
package com.renlezo.messenger.ui.chat

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.renlezo.messenger.data.local.dao.MessageDao
import com.renlezo.messenger.data.model.Message
import kotlin.jvm.internal.Ref

//Listener klik gabungan untuk pencarian di ChatSearchActivity dan klik dokumen di ChatAdapter.
class ChatActionClickListener(private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?, private val dispatchType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (dispatchType) {
            0 -> ChatSearchActivity.onSearchClick(first as ChatSearchActivity, second as MessageDao, third as String, fourth as ChatSearchActivity.SearchResultAdapter, view)
            // The fourth argument is a mutable Ref.ObjectRef holder, so the handler reads
            // whichever Lottie view the holder contains at click time, not at construction.
            1 -> ChatAdapter.DocReceivedViewHolder.onDocumentClick(first as Message, second as ChatAdapter, third as ChatAdapter.DocReceivedViewHolder, fourth as Ref.ObjectRef<LottieAnimationView>, view)
            else -> ChatAdapter.DocSentViewHolder.onDocumentClick(first as Message, second as ChatAdapter, third as ChatAdapter.DocSentViewHolder, fourth as Ref.ObjectRef<LottieAnimationView>, view)
        }
    }
}
