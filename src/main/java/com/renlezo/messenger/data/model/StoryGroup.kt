/*
 * Pairs one StoryUser with an ordered list of Story entries.
 */
package com.renlezo.messenger.data.model

data class StoryGroup(
    val user: StoryUser,
    val stories: List<Story>
)
