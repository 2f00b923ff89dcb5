package com.renlezo.messenger.testing

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.stub.StubServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Filled from the verify-otp response: its token and its user's id, username and full_name.
 */
data class TestUser(val token: String, val id: String, val username: String, val fullName: String)

/** The stand-in server, started once per JVM on a free port; the app's RetrofitClient points at it. */
object TestServer {
    /**
     * Property initialisers and init run in order: the server is started before BASE_URL is read
     * from it.
     */
    val server: StubServer = StubServer().apply { start() }
    private val http = OkHttpClient()
    private val gson = Gson()

    init {
        // Any first touch of TestServer, even reading server, points the app's network client
        // here.
        RetrofitClient.BASE_URL = server.baseUrl
    }

    /** Signs in by phone OTP through the server's HTTP endpoints, registering the user first if needed. */
    fun signIn(phone: String, fullName: String = phone, username: String = "u$phone"): TestUser {
        // A 404 on a login request means the phone is not registered yet, so the code is requested
        // with type register and the profile fields instead.
        val type = if (post("api/auth/phone/request-otp", mapOf("phone" to phone, "type" to "login")).first == 404) {
            val (code, body) = post("api/auth/phone/request-otp",
                mapOf("phone" to phone, "type" to "register", "username" to username, "full_name" to fullName))
            check(code == 200) { "register $phone: $body" }
            "register"
        } else "login"
        // The code is read from the server log. last() takes the newest code, and the trailing
        // space in the prefix keeps a number from matching a longer one that starts with it.
        val otp = server.log.last { it.startsWith("[otp] $phone ") }.substringAfter("code=")
        // The type must match the one the code was requested with.
        val (code, body) = post("api/auth/phone/verify-otp", mapOf("phone" to phone, "otp_code" to otp, "type" to type))
        check(code == 200) { "verify $phone: $body" }
        val data = body.getAsJsonObject("data")
        val user = data.getAsJsonObject("user")
        return TestUser(data.get("token").asString, user.get("id").asString, user.get("username").asString, user.get("full_name").asString)
    }

    /** Stores the session the way AuthViewModel does after a successful sign-in, after a logout of the previous one. */
    fun storeSession(context: Context, user: TestUser) = runBlocking {
        // The previous session is cleared first, so none of its stored values outlive the new one.
        SessionManager(context).clearSession()
        SessionManager(context).saveSession(user.token, user.id, user.username, user.fullName, null)
    }

    private fun post(path: String, body: Map<String, String>): Pair<Int, JsonObject> {
        val request = Request.Builder().url(server.baseUrl + path)
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType())).build()
        // The response is closed by use; a body that is not a JSON object makes this throw.
        return http.newCall(request).execute().use { it.code to JsonParser.parseString(it.body!!.string()).asJsonObject }
    }
}
