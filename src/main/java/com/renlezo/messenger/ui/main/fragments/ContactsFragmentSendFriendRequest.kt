package com.renlezo.messenger.ui.main.fragments

import com.renlezo.messenger.data.model.SendFriendRequestPayload
import com.renlezo.messenger.data.network.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ContactsFragment.performFriendRequest(keyword: String) {
    try {
        val api = RetrofitClient.create { token }
        // Pick the payload field from the shape of the keyword
        val body = when {
            // The UUID shape (36 chars, 4 dashes) is checked first, so such a keyword goes out as
            // targetUserId before the digit test.
            keyword.length == 36 && keyword.count { it == '-' } == 4 -> {
                // Looks like a UUID
                SendFriendRequestPayload(targetUserId = keyword)
            }
            // An empty keyword also matches here, because all() is true for an empty string.
            keyword.all { it.isDigit() || it == '+' } -> {
                // Looks like a phone number
                SendFriendRequestPayload(phone = keyword)
            }
            // Branches run in order, so a keyword made only of digits and '+' never reaches the SP
            // test.
            keyword.startsWith("SP", ignoreCase = true) -> {
                // Starts with the SP prefix
                SendFriendRequestPayload(username = keyword, renlezoCode = keyword)
            }
            keyword.any { it in "@!#\$?*" } -> {
                // Contains one of the special characters
                SendFriendRequestPayload(username = keyword, renlezoCode = keyword)
            }
            else -> SendFriendRequestPayload(username = keyword)
        }
        val response = api.sendFriendRequest(body)
        // The response and error callbacks always run on the main thread.
        withContext(Dispatchers.Main) { onFriendRequestResponse(response) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { onFriendRequestError(e) }
    }
}
