/*
 * Gives StoryViewModel its token provider, because that constructor takes an argument.
 */
package com.renlezo.messenger.ui.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class StoryViewModelFactory(
    private val tokenProvider: () -> String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored: every request returns a StoryViewModel.
        return StoryViewModel(tokenProvider) as T
    }
}
