// Stand-in for the Renlezo backend, which cannot be had here: sign-in by e-mail or phone OTP,
// the caller's profile, settings, FCM tokens, QR web login and the public config.
package com.renlezo.stub

internal fun StubServer.authRoutes() {
    route("GET", "api/public/config", auth = false) {
        mapOf("registration_enabled" to registrationEnabled.toString(), "auth_registration_mode" to authRegistrationMode)
    }

    route("POST", "api/auth/login", auth = false) {
        val email = required("email").lowercase()
        users.values.find { it.email == email } ?: fail(404, "Email belum terdaftar")
        sendOtp(email, "login", null, null)
        Reply(null, "Kode OTP telah dikirim ke $email")
    }
    route("POST", "api/auth/register", auth = false) {
        val email = required("email").lowercase()
        val username = required("username")
        checkNewAccount(email, null, username)
        sendOtp(email, "register", username, required("full_name"))
        Reply(null, "Kode OTP pendaftaran telah dikirim ke $email")
    }
    route("POST", "api/auth/verify-otp", auth = false) { verifyOtp(this, required("email").lowercase(), isPhone = false) }

    route("POST", "api/auth/phone/request-otp", auth = false) {
        val phone = required("phone")
        val purpose = str("type") ?: "login"
        when (purpose) {
            "login" -> users.values.find { it.phone == phone } ?: fail(404, "Nomor HP belum terdaftar")
            "register" -> checkNewAccount(null, phone, required("username"))
            else -> fail(400, "Jenis OTP tidak dikenal: $purpose")
        }
        sendOtp(phone, purpose, str("username"), str("full_name"))
        Reply(null, "Kode OTP telah dikirim ke $phone")
    }
    route("POST", "api/auth/phone/verify-otp", auth = false) { verifyOtp(this, required("phone"), isPhone = true) }

    route("GET", "api/auth/profile") { userJson(me) }
    route("POST", "api/auth/avatar") {
        me.avatarUrl = storeUpload(file(), me)
        mapOf("avatar_url" to me.avatarUrl)
    }

    route("PUT", "api/settings/fcm-token") {
        me.fcmToken = required("fcm_token")
        str("mode")?.let { me.notificationMode = notificationMode(it) }
        Reply(null, "Token FCM disimpan")
    }
    route("GET", "api/settings/notification") { mapOf("mode" to me.notificationMode) }
    route("PUT", "api/settings/notification-mode") {
        me.notificationMode = notificationMode(required("mode"))
        Reply(mapOf("mode" to me.notificationMode), "Mode notifikasi disimpan")
    }

    // QR web login: the web page opens a session and shows its id as a QR code; the signed-in
    // app authorizes it with qrLogin; the page polls until it gets its own token.
    route("POST", "api/auth/qr-session", auth = false) {
        val session = QrSession(newId()).also { qrSessions[it.id] = it }
        mapOf("session_id" to session.id, "qr" to "RENLEZO_LOGIN:${session.id}")
    }
    route("GET", "api/auth/qr-session/{id}", auth = false) {
        val session = qrSessions[path("id")] ?: fail(404, "Sesi QR tidak ditemukan")
        mapOf("status" to if (session.token == null) "pending" else "authorized", "token" to session.token,
            "user" to session.userId?.let { userJson(user(it)) })
    }
    route("POST", "api/auth/qr-login") {
        val session = qrSessions[required("session_id")] ?: fail(404, "Sesi QR tidak ditemukan atau kedaluwarsa")
        if (session.token != null) fail(409, "Sesi QR sudah ditautkan")
        session.userId = me.id
        session.token = newSession(me)
        log("[qr] ${me.username} authorized web session ${session.id}")
        Reply(null, "Renlezo Web berhasil ditautkan")
    }
}

private fun notificationMode(mode: String) =
    mode.takeIf { it == "standalone" || it == "fcm" } ?: fail(400, "Mode notifikasi tidak dikenal: $mode")

private fun StubServer.checkNewAccount(email: String?, phone: String?, username: String) {
    if (!registrationEnabled) fail(403, "Pendaftaran sedang ditutup")
    if (email != null && users.values.any { it.email == email }) fail(409, "Email sudah terdaftar")
    if (phone != null && users.values.any { it.phone == phone }) fail(409, "Nomor HP sudah terdaftar")
    if (users.values.any { it.username.equals(username, ignoreCase = true) }) fail(409, "Username sudah dipakai")
}

/** A fresh random 6-digit code replaces any earlier one for the same phone or e-mail. */
private fun StubServer.sendOtp(identifier: String, purpose: String, username: String?, fullName: String?) {
    val code = "%06d".format(random.nextInt(1_000_000))
    otps[identifier] = Otp(code, purpose, now() + otpValidityMs, username, fullName)
    log("[otp] $identifier $purpose code=$code")
}

private fun StubServer.verifyOtp(call: Call, identifier: String, isPhone: Boolean): Map<String, Any?> {
    val otp = otps[identifier] ?: fail(400, "Kode OTP tidak ditemukan, silakan minta kode baru")
    if (now() > otp.expiresAt) {
        otps.remove(identifier)
        fail(400, "Kode OTP sudah kedaluwarsa, silakan minta kode baru")
    }
    if (call.required("otp_code") != otp.code) fail(400, "Kode OTP salah")
    if ((call.str("type") ?: otp.purpose) != otp.purpose) fail(400, "Kode OTP ini untuk ${otp.purpose}")
    val user = if (otp.purpose == "register") {
        val username = otp.username ?: call.required("username")
        checkNewAccount(identifier.takeUnless { isPhone }, identifier.takeIf { isPhone }, username)
        User(newId(), identifier.takeUnless { isPhone }, identifier.takeIf { isPhone }, username,
            otp.fullName ?: call.required("full_name"), call.str("role") ?: "user").also { users[it.id] = it }
    } else {
        users.values.find { (if (isPhone) it.phone else it.email) == identifier } ?: fail(404, "Akun tidak ditemukan")
    }
    otps.remove(identifier)
    log("[auth] ${user.username} signed in with ${if (isPhone) "phone" else "e-mail"} $identifier")
    return mapOf("token" to newSession(user), "user" to userJson(user))
}

private fun StubServer.newSession(user: User): String {
    val token = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
    sessions[token] = user.id
    return token
}
