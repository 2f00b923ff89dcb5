package com.renlezo.messenger.ui.status

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.messenger.data.model.StoryGroup
import com.renlezo.messenger.data.network.RetrofitClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Story groups of every user with live stories, the caller's own group included. A failed fetch
 * keeps the current list and reports a message through error.
 */
class StoryViewModel(private val tokenProvider: () -> String) : ViewModel() {

    /**
     * Empty until the first successful fetch.
     */
    private val _stories = MutableStateFlow<List<StoryGroup>>(emptyList())
    val stories: StateFlow<List<StoryGroup>> = _stories

    private val _error = MutableStateFlow<String?>(null)
    /**
     * A null value means no error; a later success clears it.
     */
    val error: Flow<String?> = _error

    fun fetchStories() {
        // The token is read here, on the main thread, each time a fetch starts.
        val token = tokenProvider()
        viewModelScope.launch {
            try {
                // A client is built per fetch with the token read at start, so a later token
                // change affects only later fetches.
                val response = RetrofitClient.create { token }.getStories()
                if (response.isSuccessful) {
                    // A successful response with no data empties the list.
                    _stories.value = response.body()?.data ?: emptyList()
                    _error.value = null
                } else {
                    // On HTTP failure the previous stories stay as they were.
                    _error.value = "Gagal memuat status"
                }
            } catch (e: Exception) {
                _error.value = "Tidak dapat terhubung ke server"
            }
        }
    }
}
