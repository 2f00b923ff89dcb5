package com.renlezo.messenger.data.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the REST client. The server's address is a setting: the system property
 * "renlezo.baseUrl", or this machine's port 8080 when it is not set.
 */
object RetrofitClient {

    /**
     * Must end with "/": Retrofit rejects a base URL whose path lacks it, and the socket URL
     * appends "ws" to it directly.
     */
    @JvmField
    var BASE_URL: String = System.getProperty("renlezo.baseUrl") ?: "http://localhost:8080/"

    private val httpClient by lazy { OkHttpClient() }

    fun getBaseUrl(): String = BASE_URL

    /** The token is read on every request, so one client follows sign-in and sign-out. */
    fun create(tokenProvider: () -> String?): RenlezoApi {
        // newBuilder shares the connection pool and threads of the one lazy client, so each create
        // call adds only its own interceptor.
        val client = httpClient.newBuilder()
            .addInterceptor { chain ->
                val token = tokenProvider()
                val request = chain.request().newBuilder()
                if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RenlezoApi::class.java)
    }
}
