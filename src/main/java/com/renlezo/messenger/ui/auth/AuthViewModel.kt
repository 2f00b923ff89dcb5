/*
 * Drives the sign-in and sign-up screens through email or phone one-time codes and publishes each
 * step as an AuthState in one LiveData. Each public call checks its input, sets Loading, then
 * starts a coroutine in viewModelScope that calls RenlezoApi and writes the next state. Request
 * calls end in OTPSent, which carries everything the later verify call needs. Verify calls end in
 * Success after the session is saved, or in Error followed by OTPSent so the code can be entered
 * again. Screens should pass the OTPSent fields back into the matching verify method.
 */
package com.renlezo.messenger.ui.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.model.ApiResponse
import com.renlezo.messenger.data.model.LoginResponse
import com.renlezo.messenger.data.model.OTPLoginRequest
import com.renlezo.messenger.data.model.OTPRegisterRequest
import com.renlezo.messenger.data.model.PhoneOTPRequest
import com.renlezo.messenger.data.model.PhoneVerifyOTPRequest
import com.renlezo.messenger.data.model.VerifyOTPRequest
import com.renlezo.messenger.data.network.RenlezoApi
import org.json.JSONObject
import retrofit2.Response
import kotlinx.coroutines.launch

/**
 * Holds no state of its own beyond the LiveData, so a flow survives only as long as this ViewModel
 * and the values kept in OTPSent.
 */
class AuthViewModel(
    private val api: RenlezoApi,
    private val sessionManager: SessionManager
) : ViewModel() {

    /**
     * Starts at Idle; it is written only on the main thread, since viewModelScope runs on the main
     * dispatcher, which is why plain value assignment works inside launch.
     */
    private val _authState = MutableLiveData<AuthState>(AuthState.Idle)
    val authState: LiveData<AuthState> = _authState

    // ── Login via Email OTP ──
    fun requestLoginOTP(email: String) {
        // A blank email fails at once without a network call or a Loading state.
        if (email.isBlank()) { _authState.value = AuthState.Error("Email tidak boleh kosong"); return }
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            try {
                val resp = api.login(OTPLoginRequest(email))
                // Both checks are needed: isSuccessful covers only the HTTP 2xx status, while the
                // body's success flag carries the server's own verdict.
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _authState.value = AuthState.OTPSent(email, "login", isPhone = false)
                } else {
                    // A 2xx reply with success false takes its message from the parsed body, and a
                    // non-2xx reply takes it from the error body; if the body message is null, the
                    // default text is used.
                    val msg = if (resp.isSuccessful) resp.body()?.message else getErrorMessage(resp)
                    _authState.value = AuthState.Error(msg ?: "Gagal meminta OTP. Cek email Anda.")
                }
            } catch (e: Exception) {
                // Any thrown exception, whether a network failure or a parse error, collapses into
                // the same connection message.
                _authState.value = AuthState.Error("Tidak dapat terhubung ke server")
            }
        }
    }

    // ── Login via Phone OTP ──
    fun requestPhoneLoginOTP(phone: String) {
        if (phone.isBlank()) { _authState.value = AuthState.Error("Nomor HP tidak boleh kosong"); return }
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            try {
                // Phone login and phone registration share one endpoint, told apart by the type
                // string.
                val resp = api.phoneRequestOtp(PhoneOTPRequest(phone = phone, type = "login"))
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _authState.value = AuthState.OTPSent(phone, "login", isPhone = true)
                } else {
                    val msg = if (resp.isSuccessful) resp.body()?.message else getErrorMessage(resp)
                    _authState.value = AuthState.Error(msg ?: "Gagal meminta OTP.")
                }
            } catch (e: Exception) {
                _authState.value = AuthState.Error("Tidak dapat terhubung ke server")
            }
        }
    }

    // ── Register via Phone OTP ──
    fun requestPhoneRegisterOTP(phone: String, username: String, fullName: String, role: String = "user") {
        // Role is not checked here because it has a default.
        if (phone.isBlank() || username.isBlank() || fullName.isBlank()) {
            _authState.value = AuthState.Error("Semua kolom wajib diisi"); return
        }
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            try {
                // The role is not part of this request; it travels only in the OTPSent state until
                // verification sends it.
                val resp = api.phoneRequestOtp(
                    PhoneOTPRequest(phone = phone, type = "register", username = username, fullName = fullName)
                )
                if (resp.isSuccessful && resp.body()?.success == true) {
                    // Keeps username, fullName and role so the verify step can resend them without
                    // asking the user again.
                    _authState.value = AuthState.OTPSent(phone, "register", username = username, fullName = fullName, isPhone = true, selectedRole = role)
                } else {
                    val msg = if (resp.isSuccessful) resp.body()?.message else getErrorMessage(resp)
                    _authState.value = AuthState.Error(msg ?: "Registrasi gagal.")
                }
            } catch (e: Exception) {
                _authState.value = AuthState.Error("Tidak dapat terhubung ke server")
            }
        }
    }

    // ── Register via Email OTP ──
    fun requestRegisterOTP(email: String, username: String, fullName: String, role: String = "user") {
        if (email.isBlank() || username.isBlank() || fullName.isBlank()) {
            _authState.value = AuthState.Error("Semua kolom wajib diisi"); return
        }
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            try {
                // As with phone registration, the role is kept only in the resulting state and not
                // sent here.
                val resp = api.register(OTPRegisterRequest(email, username, fullName))
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _authState.value = AuthState.OTPSent(email, "register", username = username, fullName = fullName, isPhone = false, selectedRole = role)
                } else {
                    val msg = if (resp.isSuccessful) resp.body()?.message else getErrorMessage(resp)
                    _authState.value = AuthState.Error(msg ?: "Registrasi gagal. Email/Username mungkin sudah dipakai.")
                }
            } catch (e: Exception) {
                _authState.value = AuthState.Error("Tidak dapat terhubung ke server")
            }
        }
    }

    // ── Verifikasi OTP Email ──
    fun verifyOTP(email: String, otpCode: String, type: String, username: String? = null, fullName: String? = null, role: String? = null) {
        // Only the length is checked, so "12345" is rejected locally while any six-character code
        // goes to the server.
        if (otpCode.length != 6) { _authState.value = AuthState.Error("Kode OTP harus 6 digit"); return }
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            try {
                // The device id from SessionManager and the fixed platform "android" are sent with
                // every verification.
                val response = api.verifyOtp(
                    VerifyOTPRequest(email, otpCode, type, username, fullName, role, sessionManager.getDeviceId(), "android")
                )
                handleVerifyResponse(response, email, type, username, fullName, isPhone = false, role = role)
            } catch (e: Exception) {
                // Observers active at that moment see the Error and then OTPSent, so the screen
                // can show the message and still stay on code entry.
                _authState.value = AuthState.Error("Gagal verifikasi OTP")
                _authState.value = AuthState.OTPSent(email, type, username, fullName, isPhone = false, selectedRole = role)
            }
        }
    }

    // ── Verifikasi OTP Phone ──
    fun verifyPhoneOTP(phone: String, otpCode: String, type: String, username: String? = null, fullName: String? = null, role: String? = null) {
        if (otpCode.length != 6) { _authState.value = AuthState.Error("Kode OTP harus 6 digit"); return }
        _authState.value = AuthState.Loading
        viewModelScope.launch {
            try {
                val response = api.phoneVerifyOtp(
                    PhoneVerifyOTPRequest(phone, otpCode, type, username, fullName, role, sessionManager.getDeviceId(), "android")
                )
                handleVerifyResponse(response, phone, type, username, fullName, isPhone = true, role = role)
            } catch (e: Exception) {
                _authState.value = AuthState.Error("Gagal verifikasi OTP")
                // Like the non-2xx path in handleVerifyResponse, this retry state keeps
                // selectedRole.
                _authState.value = AuthState.OTPSent(phone, type, username, fullName, isPhone = true, selectedRole = role)
            }
        }
    }

    // ── Shared verify response handler ──
    private suspend fun handleVerifyResponse(
        response: Response<ApiResponse<LoginResponse>>,
        identifier: String, type: String, username: String?, fullName: String?, isPhone: Boolean, role: String? = null
    ) {
        // Called from both verify paths, so email and phone logins save the session the same way.
        val loginData = response.body()
        if (response.isSuccessful && loginData?.success == true) {
            // If the server reports success with no data, this throws, and the caller's catch
            // turns it into the generic verification error with OTPSent.
            val data = loginData.data!!
            sessionManager.saveSession(data.token, data.user.id, data.user.username, data.user.fullName, data.user.avatarUrl)
            _authState.value = AuthState.Success(data.token)
        } else {
            // Same message choice as the request calls, falling back to a wrong-code message when
            // none is found.
            val msg = if (response.isSuccessful) response.body()?.message else getErrorMessage(response)
            _authState.value = AuthState.Error(msg ?: "Kode OTP salah")
            // Rebuilding OTPSent from the passed-in values lets the user retry with the same
            // identifier, type and registration details.
            _authState.value = AuthState.OTPSent(identifier, type, username = username, fullName = fullName, isPhone = isPhone, selectedRole = role)
        }
    }

    // ── Helper: ekstrak pesan error dari Retrofit Response ──
    private fun getErrorMessage(response: Response<*>): String {
        // Every path returns a string, so callers never see an exception from here.
        return try {
            // Reading the error body consumes it, so this helper should be the only reader for a
            // given response.
            val errorBody = response.errorBody()?.string()
            if (!errorBody.isNullOrBlank()) {
                val json = JSONObject(errorBody)
                // For example, an error body of {"message":"x"} gives "x", "{}" gives the generic
                // text, and a non-JSON body falls into the catch.
                if (json.has("message")) json.getString("message") else "Terjadi kesalahan"
            } else {
                "Terjadi kesalahan pada server"
            }
        } catch (e: Exception) {
            "Terjadi kesalahan"
        }
    }
}
