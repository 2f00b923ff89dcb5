// Stand-in for the Renlezo backend, which cannot be had here. It serves the REST API of
// data/network/RenlezoApi and the realtime socket at /ws from in-memory state, on OkHttp's
// MockWebServer (HTTP parsing, multipart and WebSocket framing are the library's).
// OTP codes, which the real server sends by SMS or e-mail, are written to the server log.
package com.renlezo.stub

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class StubServer {

    private val mock = MockWebServer()
    internal val gson = Gson()
    internal val random = SecureRandom()
    /** Guards all state: HTTP calls and socket frames are handled one at a time. */
    internal val lock = Any()

    private val logLines = CopyOnWriteArrayList<String>()
    /** Everything the server logged, OTP codes included ("[otp] <phone|email> <purpose> code=123456"). */
    val log: List<String> get() = logLines

    /** How long an OTP code stays valid. */
    var otpValidityMs = 5 * 60_000L
    /** The public config the sign-in screen reads. */
    var registrationEnabled = true
    var authRegistrationMode = "both"

    internal val users = LinkedHashMap<String, User>()
    internal val sessions = HashMap<String, String>()            // token → user id
    internal val otps = HashMap<String, Otp>()                   // phone or e-mail → pending code
    internal val conversations = LinkedHashMap<String, Conversation>()
    internal val messages = HashMap<String, Message>()
    internal val friendRequests = mutableListOf<FriendRequest>()
    internal val stories = mutableListOf<Story>()
    internal val reports = mutableListOf<Report>()
    internal val qrSessions = HashMap<String, QrSession>()
    internal val uploads = ConcurrentHashMap<String, Upload>()   // file name → content
    internal val sockets = HashMap<String, MutableSet<Socket>>()  // user id → open sockets

    private val routes = mutableListOf<Route>()

    init {
        authRoutes()
        conversationRoutes()
        socialRoutes()
        groupRoutes()
        storyRoutes()
    }

    val baseUrl: String get() = "http://localhost:${mock.port}/"

    fun start(port: Int = 0) {
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = handle(request)
        }
        mock.start(InetAddress.getByName("localhost"), port)
        log("Renlezo stand-in server listening on $baseUrl")
    }

    fun shutdown() = mock.shutdown()

    fun log(line: String) {
        logLines += line
        println(line)
    }

    internal fun route(method: String, path: String, auth: Boolean = true, handler: Call.() -> Any?) {
        routes += Route(method, path.split("/"), auth, handler)
    }

    internal fun userFor(request: RecordedRequest): User? {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()
        return sessions[token]?.let { users[it] }
    }

    private fun handle(request: RecordedRequest): MockResponse = try {
        val method = request.method.orEmpty()
        val path = request.requestUrl?.pathSegments.orEmpty()
        when {
            method == "GET" && path.size == 2 && path[0] == "uploads" -> {
                val file = uploads[path[1]] ?: fail(404, "Berkas tidak ditemukan")
                MockResponse().setHeader("Content-Type", file.contentType).setBody(Buffer().write(file.bytes))
            }
            method == "GET" && path == listOf("ws") -> {
                val user = synchronized(lock) { userFor(request) } ?: fail(401, "Token tidak valid")
                MockResponse().withWebSocketUpgrade(Socket(this, user))
            }
            else -> {
                val (route, params) = routes.firstNotNullOfOrNull { r -> r.match(method, path)?.let { r to it } }
                    ?: fail(404, "Endpoint tidak ditemukan: $method /${path.joinToString("/")}")
                val call = Call(request, params)
                synchronized(lock) {
                    if (route.auth) call.me = userFor(request) ?: fail(401, "Sesi tidak valid, silakan masuk kembali")
                    val reply = when (val result = route.handler(call)) {
                        is Reply -> result
                        Unit -> Reply(null)
                        else -> Reply(result)
                    }
                    json(200, mapOf("success" to true, "message" to reply.message, "data" to reply.data) + reply.extra)
                }
            }
        }
    } catch (e: HttpError) {
        json(e.code, mapOf("success" to false, "message" to e.message))
    } catch (e: Exception) {
        log("[error] ${request.method} ${request.path}: $e")
        json(500, mapOf("success" to false, "message" to "Kesalahan server: ${e.message}"))
    }

    private fun json(code: Int, body: Any) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))
}

/** Starts the server on localhost, port args[0] or 8080, and runs until killed. */
fun main(args: Array<String>) {
    StubServer().start(args.firstOrNull()?.toInt() ?: 8080)
    Thread.sleep(Long.MAX_VALUE)
}

internal class HttpError(val code: Int, message: String) : Exception(message)

/** Ends the current request with an error reply {"success": false, "message": message}. */
internal fun fail(code: Int, message: String): Nothing = throw HttpError(code, message)

/** A reply's payload, with an optional message and extra envelope keys (e.g. "is_blocked"). */
internal class Reply(val data: Any?, val message: String? = null, val extra: Map<String, Any?> = emptyMap())

internal class Route(val method: String, private val pattern: List<String>, val auth: Boolean, val handler: Call.() -> Any?) {
    fun match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || path.size != pattern.size) return null
        val params = HashMap<String, String>()
        for ((p, s) in pattern.zip(path)) {
            if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
        }
        return params
    }
}

internal class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray)

/** One HTTP request being handled; me is the signed-in caller on routes that need a session. */
internal class Call(val request: RecordedRequest, private val params: Map<String, String>) {
    lateinit var me: User

    val json: JsonObject by lazy {
        runCatching { JsonParser.parseString(request.body.readUtf8()).asJsonObject }.getOrElse { JsonObject() }
    }

    val parts: List<Part> by lazy {
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: fail(400, "Permintaan harus multipart")
        MultipartReader(request.body, boundary).use { reader ->
            generateSequence { reader.nextPart() }.map { part ->
                val disposition = part.headers["Content-Disposition"].orEmpty()
                Part(Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty(),
                    Regex("\\bfilename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1),
                    part.headers["Content-Type"], part.body.readByteArray())
            }.toList()
        }
    }

    fun path(name: String) = params.getValue(name)
    fun query(name: String): String? = request.requestUrl?.queryParameter(name)
    fun str(key: String): String? = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString
    fun bool(key: String): Boolean? = json.get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean
    fun required(key: String): String = str(key)?.trim()?.takeIf { it.isNotEmpty() } ?: fail(400, "Kolom $key wajib diisi")
    fun field(name: String): String? = parts.find { it.name == name && it.fileName == null }?.bytes?.decodeToString()
    fun file(): Part? = parts.firstOrNull { it.fileName != null }
}
