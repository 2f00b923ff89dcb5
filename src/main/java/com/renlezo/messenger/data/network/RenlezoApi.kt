/*
 * Declares the messenger's REST endpoints for Retrofit, grouped into auth, conversations,
 * contacts, groups and users, messages, stories, settings and public config. Paths are relative
 * and join the base URL that Retrofit is built with. Sign-in takes two steps: register, login and
 * phoneRequestOtp only ask for a code and return an untyped payload, while verifyOtp and
 * phoneVerifyOtp return the LoginResponse. Every reply decodes into ApiResponse, so a caller
 * checks both the HTTP status and the success flag, as RemoteConfig.load does with
 * getPublicConfig.
 */
package com.renlezo.messenger.data.network

import com.renlezo.messenger.data.model.ApiResponse
import com.renlezo.messenger.data.model.ContactRequestsData
import com.renlezo.messenger.data.model.Conversation
import com.renlezo.messenger.data.model.GroupCreateRequest
import com.renlezo.messenger.data.model.GroupDetails
import com.renlezo.messenger.data.model.GroupMember
import com.renlezo.messenger.data.model.LoginResponse
import com.renlezo.messenger.data.model.ManageMemberRequest
import com.renlezo.messenger.data.model.Message
import com.renlezo.messenger.data.model.OTPLoginRequest
import com.renlezo.messenger.data.model.OTPRegisterRequest
import com.renlezo.messenger.data.model.PhoneOTPRequest
import com.renlezo.messenger.data.model.PhoneVerifyOTPRequest
import com.renlezo.messenger.data.model.ReportUserRequest
import com.renlezo.messenger.data.model.SendFriendRequestPayload
import com.renlezo.messenger.data.model.StartConversationRequest
import com.renlezo.messenger.data.model.Story
import com.renlezo.messenger.data.model.StoryGroup
import com.renlezo.messenger.data.model.StoryViewInfo
import com.renlezo.messenger.data.model.UpdateGroupProfileRequest
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.model.VerifyOTPRequest

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method is a suspending function: callers suspend until the HTTP call completes. Each result
 * is wrapped in Response, so non-2xx statuses arrive as a Response with an error body rather than
 * as a thrown exception.
 */
interface RenlezoApi {

    // ─── Authentication ──────────────────────────────────────────────────────

    @POST("api/auth/register")
    suspend fun register(@Body request: OTPRegisterRequest): Response<ApiResponse<Any>>

    @POST("api/auth/verify-otp")
    suspend fun verifyOtp(@Body request: VerifyOTPRequest): Response<ApiResponse<LoginResponse>>

    @POST("api/auth/login")
    suspend fun login(@Body request: OTPLoginRequest): Response<ApiResponse<Any>>

    @POST("api/auth/phone/request-otp")
    suspend fun phoneRequestOtp(@Body request: PhoneOTPRequest): Response<ApiResponse<Any>>

    @POST("api/auth/phone/verify-otp")
    suspend fun phoneVerifyOtp(@Body request: PhoneVerifyOTPRequest): Response<ApiResponse<LoginResponse>>

    /**
     * The path carries no user id, so whose profile comes back depends on the request's own
     * identity, not on an argument.
     */
    @GET("api/auth/profile")
    suspend fun getProfile(): Response<ApiResponse<User>>

    @Multipart
    @POST("api/auth/avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): Response<ApiResponse<Map<String, String>>>

    /**
     * The body is a plain string map, so the key name is chosen by the caller, and a wrong key
     * still compiles.
     */
    @retrofit2.http.PUT("api/settings/fcm-token")
    suspend fun updateFCMToken(@Body request: Map<String, String>): Response<ApiResponse<Any>>

    /**
     * Takes a raw RequestBody, so no converter runs and the caller sets the content type and
     * encoding itself.
     */
    @POST("api/auth/qr-login")
    suspend fun qrLogin(@Body request: RequestBody): Response<ApiResponse<Any>>

    // ─── Conversations ───────────────────────────────────────────────────────

    @GET("api/conversations")
    suspend fun getConversations(): Response<ApiResponse<List<Conversation>>>

    /**
     * Replies with a string map rather than a Conversation, so the new conversation's id has to be
     * read out of that map by key.
     */
    @POST("api/conversations")
    suspend fun startConversation(@Body request: StartConversationRequest): Response<ApiResponse<Map<String, String>>>

    /**
     * Retrofit percent-encodes the id into the path segment before the request is sent.
     */
    @GET("api/conversations/{id}/messages")
    suspend fun getMessages(@Path("id") conversationId: String): Response<ApiResponse<List<Message>>>

    @POST("api/conversations/{id}/read")
    suspend fun markConversationRead(@Path("id") conversationId: String): Response<ApiResponse<Any>>

    /**
     * Clears the chat on the server only; the Room copy has its own MessageDao.clearChat.
     */
    @POST("api/conversations/{id}/clear")
    suspend fun clearChat(@Path("id") conversationId: String): Response<ApiResponse<Any>>

    @Multipart
    @POST("api/conversations/{id}/upload")
    suspend fun uploadFile(@Path("id") conversationId: String, @Part file: MultipartBody.Part): Response<ApiResponse<Map<String, String>>>

    // ─── Contacts ────────────────────────────────────────────────────────────

    @POST("api/contacts/request")
    suspend fun sendFriendRequest(@Body payload: SendFriendRequestPayload): Response<ApiResponse<Any>>

    /**
     * Takes the requester's user id, which is what FriendRequest.id holds, not a separate request
     * id.
     */
    @POST("api/contacts/accept/{id}")
    suspend fun acceptFriendRequest(@Path("id") userId: String): Response<ApiResponse<Any>>

    @POST("api/contacts/reject/{id}")
    suspend fun rejectFriendRequest(@Path("id") userId: String): Response<ApiResponse<Any>>

    @GET("api/contacts/requests")
    suspend fun getContactRequests(): Response<ApiResponse<ContactRequestsData>>

    @GET("api/contacts")
    suspend fun getContacts(): Response<ApiResponse<List<User>>>

    @DELETE("api/contacts/{id}")
    suspend fun removeContact(@Path("id") userId: String): Response<ApiResponse<Any>>

    /**
     * Retrofit leaves a null query out of the URL, so the server then gets no q parameter at all
     * rather than an empty one.
     */
    @GET("api/users/search")
    suspend fun searchUsers(@Query("q") query: String?): Response<ApiResponse<List<User>>>

    /**
     * Posts lists of ids and gets back a Boolean per key, so looking up an id the server left out
     * of the reply returns null.
     */
    @POST("api/users/online-status")
    suspend fun checkOnlineStatus(@Body request: Map<String, List<String>>): Response<ApiResponse<Map<String, Boolean>>>

    // ─── Groups and users ────────────────────────────────────────────────────

    @POST("api/groups/create")
    suspend fun createGroup(@Body request: GroupCreateRequest): Response<ApiResponse<Map<String, String>>>

    @GET("api/groups/{id}")
    suspend fun getGroupDetails(@Path("id") groupId: String): Response<ApiResponse<GroupDetails>>

    @Multipart
    @POST("api/groups/{id}/avatar")
    suspend fun uploadGroupAvatar(@Path("id") groupId: String, @Part file: MultipartBody.Part): Response<ApiResponse<Map<String, String>>>

    @POST("api/groups/{id}/leave")
    suspend fun leaveGroup(@Path("id") groupId: String): Response<ApiResponse<Any>>

    /**
     * Lives under the conversations path although the parameter is named groupId; the value given
     * is placed there unchanged.
     */
    @GET("api/conversations/{id}/members")
    suspend fun getConversationMembers(@Path("id") groupId: String): Response<ApiResponse<List<GroupMember>>>

    @GET("api/users/{id}/profile")
    suspend fun getUserProfile(@Path("id") userId: String): Response<ApiResponse<User>>

    @GET("api/users/{id}/common-groups")
    suspend fun getCommonGroups(@Path("id") userId: String): Response<ApiResponse<List<Conversation>>>

    @POST("api/groups/{id}/members")
    suspend fun manageGroupMember(@Path("id") groupId: String, @Body request: ManageMemberRequest): Response<ApiResponse<Any>>

    @POST("api/groups/{id}/profile")
    suspend fun updateGroupProfile(@Path("id") groupId: String, @Body request: UpdateGroupProfileRequest): Response<ApiResponse<Any>>

    @POST("api/groups/{id}/delete")
    suspend fun deleteGroup(@Path("id") groupId: String): Response<ApiResponse<Any>>

    @POST("api/groups/{id}/report")
    suspend fun reportGroup(@Path("id") groupId: String, @Body request: ReportUserRequest): Response<ApiResponse<Any>>

    @POST("api/users/{id}/block")
    suspend fun blockUser(@Path("id") userId: String): Response<ApiResponse<Any>>

    @POST("api/users/{id}/report")
    suspend fun reportUser(@Path("id") userId: String, @Body request: ReportUserRequest): Response<ApiResponse<Any>>

    // ─── Messages ────────────────────────────────────────────────────────────

    @POST("api/messages/{id}/delete")
    suspend fun deleteMessage(@Path("id") messageId: String, @Body request: Map<String, Boolean>): Response<ApiResponse<Any>>

    /**
     * Like deleteMessage, the body is an untyped map, so its keys are fixed only by what the
     * caller puts in.
     */
    @POST("api/messages/{id}/edit")
    suspend fun editMessage(@Path("id") messageId: String, @Body request: Map<String, String>): Response<ApiResponse<Any>>

    // ─── Stories ─────────────────────────────────────────────────────────────

    @GET("api/stories")
    suspend fun getStories(): Response<ApiResponse<List<StoryGroup>>>

    /**
     * media is nullable, and Retrofit omits a null part, so a text-only story sends just the three
     * text parts, each with the media type its RequestBody was given.
     */
    @Multipart
    @POST("api/stories")
    suspend fun uploadStory(@Part("media_type") mediaType: RequestBody, @Part("content") content: RequestBody, @Part("bg_color") bgColor: RequestBody, @Part media: MultipartBody.Part?): Response<ApiResponse<Story>>

    @POST("api/stories/{id}/view")
    suspend fun markStoryViewed(@Path("id") storyId: String): Response<ApiResponse<Any>>

    /**
     * Returns who viewed one story, while markStoryViewed records the caller as a viewer; both
     * take the story's id in the path.
     */
    @GET("api/stories/{id}/views")
    suspend fun getStoryViews(@Path("id") storyId: String): Response<ApiResponse<List<StoryViewInfo>>>

    // ─── Settings ────────────────────────────────────────────────────────────

    @GET("api/settings/notification")
    suspend fun getNotificationSettings(): Response<ApiResponse<Any>>

    /**
     * PUT with a string map, so the mode value is passed as text and is not checked against any
     * fixed set here.
     */
    @retrofit2.http.PUT("api/settings/notification-mode")
    suspend fun updateNotificationMode(@Body request: Map<String, String>): Response<ApiResponse<Any>>

    // ─── Public ──────────────────────────────────────────────────────────────

    @GET("api/public/config")
    suspend fun getPublicConfig(): Response<ApiResponse<Map<String, String>>>
}
