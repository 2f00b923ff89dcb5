/*
 * Request body carrying the reason given when a user is reported.
 */
package com.renlezo.messenger.data.model

data class ReportUserRequest(val reason: String)
