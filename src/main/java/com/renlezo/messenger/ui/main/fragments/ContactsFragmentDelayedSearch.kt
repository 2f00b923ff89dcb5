/*
 * Waits 350 ms, then runs handleSearch with the given query.
 */
package com.renlezo.messenger.ui.main.fragments

import kotlinx.coroutines.delay

internal suspend fun ContactsFragment.delayedSearch(query: String) {
    delay(350)
    handleSearch(query)
}
