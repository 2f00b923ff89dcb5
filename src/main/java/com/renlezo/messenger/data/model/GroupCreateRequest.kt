package com.renlezo.messenger.data.model

/**
 * Body of a new group: its name and the ids of the first members (the creator is added by the server).
 */
data class GroupCreateRequest(
    val name: String,
    val member_ids: List<String>
)
