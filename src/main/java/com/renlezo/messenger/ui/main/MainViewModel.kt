/*
 * Keeps the main screen's conversation list in LiveData. The list is filled from
 * api.getConversations() once when the ViewModel is created, then again every five seconds. The
 * first load, which can also be called again from outside, drives isLoading and sets an error text
 * when it fails. The background loop only replaces the list and runs until viewModelScope is
 * cancelled along with the ViewModel.
 */
package com.renlezo.messenger.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.messenger.data.model.Conversation
import com.renlezo.messenger.data.network.RenlezoApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainViewModel(private val api: RenlezoApi) : ViewModel() {

    private val _conversations = MutableLiveData<List<Conversation>>(emptyList())
    val conversations: LiveData<List<Conversation>> = _conversations

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    init {
        loadConversations()
        startPolling()
    }

    private fun startPolling() {
        viewModelScope.launch {
            while (true) {
                // The delay comes before each request, so the first poll fires five seconds after
                // the load started in init.
                delay(5000)
                try {
                    val resp = api.getConversations()
                    if (resp.isSuccessful) {
                        _conversations.value = resp.body()?.data ?: emptyList()
                    }
                } catch (e: Exception) {
                    // Ignore background polling errors
                }
            }
        }
    }

    fun loadConversations() {
        viewModelScope.launch {
            // isLoading goes back to false in the finally block. This happens whether the call
            // succeeds, returns a non-success status or throws.
            _isLoading.value = true
            try {
                val resp = api.getConversations()
                if (resp.isSuccessful) {
                    // A successful response with a null body or null data still replaces the list,
                    // with an empty one.
                    _conversations.value = resp.body()?.data ?: emptyList()
                } else {
                    _error.value = "Gagal memuat percakapan"
                }
            } catch (e: Exception) {
                _error.value = "Tidak dapat terhubung ke server"
            } finally {
                _isLoading.value = false
            }
        }
    }
}
