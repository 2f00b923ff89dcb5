package com.renlezo.messenger.data.model

/**
 * The caller's pending friend requests: those sent to the caller and those the caller sent.
 */
data class ContactRequestsData(
    val incoming: List<FriendRequest> = emptyList(),
    val outgoing: List<FriendRequest> = emptyList()
)
