package com.renlezo.messenger.data.network;

import coroutines.Continuation;

import com.renlezo.messenger.data.model.ApiResponse;
import com.renlezo.messenger.data.model.ContactRequestsData;
import com.renlezo.messenger.data.model.Conversation;
import com.renlezo.messenger.data.model.GroupCreateRequest;
import com.renlezo.messenger.data.model.GroupDetails;
import com.renlezo.messenger.data.model.GroupMember;
import com.renlezo.messenger.data.model.LoginResponse;
import com.renlezo.messenger.data.model.ManageMemberRequest;
import com.renlezo.messenger.data.model.Message;
import com.renlezo.messenger.data.model.OTPLoginRequest;
import com.renlezo.messenger.data.model.OTPRegisterRequest;
import com.renlezo.messenger.data.model.PhoneOTPRequest;
import com.renlezo.messenger.data.model.PhoneVerifyOTPRequest;
import com.renlezo.messenger.data.model.ReportUserRequest;
import com.renlezo.messenger.data.model.SendFriendRequestPayload;
import com.renlezo.messenger.data.model.StartConversationRequest;
import com.renlezo.messenger.data.model.Story;
import com.renlezo.messenger.data.model.StoryGroup;
import com.renlezo.messenger.data.model.StoryViewInfo;
import com.renlezo.messenger.data.model.UpdateGroupProfileRequest;
import com.renlezo.messenger.data.model.User;
import com.renlezo.messenger.data.model.VerifyOTPRequest;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every method takes a Continuation as its last parameter and returns Object, which is the calling
 * convention of a suspending function: callers suspend until the HTTP call completes. Each result
 * is wrapped in Response, so non-2xx statuses arrive as a Response with an error body rather than
 * as a thrown exception.
 */
public interface RenlezoApi {

    // ─── Authentication ──────────────────────────────────────────────────────

    @POST("api/auth/register")
    Object register(@Body OTPRegisterRequest request, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Returns LoginResponse, unlike register, so this is the step of the email flow that yields
     * the session data.
     */
    @POST("api/auth/verify-otp")
    Object verifyOtp(@Body VerifyOTPRequest request, Continuation<? super Response<ApiResponse<LoginResponse>>> cont);

    /**
     * Login only starts the flow and returns an untyped payload; the session data comes from
     * verifyOtp afterwards.
     */
    @POST("api/auth/login")
    Object login(@Body OTPLoginRequest request, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Phone flow mirrors the email one: request the code here, then exchange it through
     * phoneVerifyOtp.
     */
    @POST("api/auth/phone/request-otp")
    Object phoneRequestOtp(@Body PhoneOTPRequest request, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Second half of the phone flow; like verifyOtp it returns LoginResponse.
     */
    @POST("api/auth/phone/verify-otp")
    Object phoneVerifyOtp(@Body PhoneVerifyOTPRequest request, Continuation<? super Response<ApiResponse<LoginResponse>>> cont);

    @GET("api/auth/profile")
    Object getProfile(Continuation<? super Response<ApiResponse<User>>> cont);

    @Multipart
    @POST("api/auth/avatar")
    Object uploadAvatar(@Part MultipartBody.Part file, Continuation<? super Response<ApiResponse<Map<String, String>>>> cont);

    /**
     * PUT is fully qualified because it is not imported with the other HTTP annotations. The path
     * lives under settings although the token is sent alongside auth calls.
     */
    @retrofit2.http.PUT("api/settings/fcm-token")
    Object updateFCMToken(@Body Map<String, String> request, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Takes a raw RequestBody, so the caller builds the body and its media type itself; no
     * converter is applied.
     */
    @POST("api/auth/qr-login")
    Object qrLogin(@Body RequestBody request, Continuation<? super Response<ApiResponse<Object>>> cont);

    // ─── Conversations ───────────────────────────────────────────────────────

    @GET("api/conversations")
    Object getConversations(Continuation<? super Response<ApiResponse<List<Conversation>>>> cont);

    /**
     * The reply is a string map; callers read the conversation id from it.
     */
    @POST("api/conversations")
    Object startConversation(@Body StartConversationRequest request, Continuation<? super Response<ApiResponse<Map<String, String>>>> cont);

    /**
     * The id is path-encoded by Retrofit, so a slash in the id does not change the route.
     */
    @GET("api/conversations/{id}/messages")
    Object getMessages(@Path("id") String conversationId, Continuation<? super Response<ApiResponse<List<Message>>>> cont);

    /**
     * Path id names a conversation; the server decides which messages count as read.
     */
    @POST("api/conversations/{id}/read")
    Object markConversationRead(@Path("id") String conversationId, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Uses POST rather than DELETE on the conversation, so the conversation itself remains.
     */
    @POST("api/conversations/{id}/clear")
    Object clearChat(@Path("id") String conversationId, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Multipart upload scoped to one conversation; the reply map carries what the server returns
     * for the stored file.
     */
    @Multipart
    @POST("api/conversations/{id}/upload")
    Object uploadFile(
            @Path("id") String conversationId,
            @Part MultipartBody.Part file,
            Continuation<? super Response<ApiResponse<Map<String, String>>>> cont
    );

    // ─── Contacts ────────────────────────────────────────────────────────────

    @POST("api/contacts/request")
    Object sendFriendRequest(@Body SendFriendRequestPayload payload, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Path id is a user id, not a request id, for both accept and reject.
     */
    @POST("api/contacts/accept/{id}")
    Object acceptFriendRequest(@Path("id") String userId, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Same id rule as acceptFriendRequest.
     */
    @POST("api/contacts/reject/{id}")
    Object rejectFriendRequest(@Path("id") String userId, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Returns one object grouping the pending requests, not a list.
     */
    @GET("api/contacts/requests")
    Object getContactRequests(Continuation<? super Response<ApiResponse<ContactRequestsData>>> cont);

    /**
     * Contacts come back as User records, the same type as search and profile.
     */
    @GET("api/contacts")
    Object getContacts(Continuation<? super Response<ApiResponse<List<User>>>> cont);

    /**
     * DELETE carries no body; only the path id identifies the contact.
     */
    @DELETE("api/contacts/{id}")
    Object removeContact(@Path("id") String userId, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * A null query makes Retrofit omit the q parameter; the string is URL-encoded for the query.
     */
    @GET("api/users/search")
    Object searchUsers(@Query("q") String query, Continuation<? super Response<ApiResponse<List<User>>>> cont);

    /**
     * Body is a map of lists of user ids; the reply maps each id to its online flag.
     */
    @POST("api/users/online-status")
    Object checkOnlineStatus(@Body Map<String, ? extends List<String>> request, Continuation<? super Response<ApiResponse<Map<String, Boolean>>>> cont);

    // ─── Groups and users ────────────────────────────────────────────────────

    @POST("api/groups/create")
    Object createGroup(@Body GroupCreateRequest request, Continuation<? super Response<ApiResponse<Map<String, String>>>> cont);

    /**
     * Group lookups take the group id; members are read through getConversationMembers under the
     * conversations path.
     */
    @GET("api/groups/{id}")
    Object getGroupDetails(@Path("id") String groupId, Continuation<? super Response<ApiResponse<GroupDetails>>> cont);

    /**
     * Same multipart rule as uploadAvatar, but scoped to one group.
     */
    @Multipart
    @POST("api/groups/{id}/avatar")
    Object uploadGroupAvatar(@Path("id") String groupId, @Part MultipartBody.Part file, Continuation<? super Response<ApiResponse<Map<String, String>>>> cont);

    /**
     * Leaving goes through POST on the group, separate from deleteGroup.
     */
    @POST("api/groups/{id}/leave")
    Object leaveGroup(@Path("id") String groupId, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Members are served from the conversations route even though the parameter is named groupId.
     */
    @GET("api/conversations/{id}/members")
    Object getConversationMembers(@Path("id") String groupId, Continuation<? super Response<ApiResponse<List<GroupMember>>>> cont);

    /**
     * Other users' profiles come from the users route; the caller's own profile comes from
     * getProfile.
     */
    @GET("api/users/{id}/profile")
    Object getUserProfile(@Path("id") String userId, Continuation<? super Response<ApiResponse<User>>> cont);

    /**
     * Common groups are returned as Conversation items rather than GroupDetails.
     */
    @GET("api/users/{id}/common-groups")
    Object getCommonGroups(@Path("id") String userId, Continuation<? super Response<ApiResponse<List<Conversation>>>> cont);

    /**
     * Add, remove and role changes all share this one endpoint; the request body says which.
     */
    @POST("api/groups/{id}/members")
    Object manageGroupMember(@Path("id") String groupId, @Body ManageMemberRequest request, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Text profile fields only; the avatar goes through uploadGroupAvatar.
     */
    @POST("api/groups/{id}/profile")
    Object updateGroupProfile(@Path("id") String groupId, @Body UpdateGroupProfileRequest request, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Deletion is a POST on a subpath, not an HTTP DELETE.
     */
    @POST("api/groups/{id}/delete")
    Object deleteGroup(@Path("id") String groupId, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Reuses ReportUserRequest as the body for group reports.
     */
    @POST("api/groups/{id}/report")
    Object reportGroup(@Path("id") String groupId, @Body ReportUserRequest request, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * No body; the path id alone names the user to block.
     */
    @POST("api/users/{id}/block")
    Object blockUser(@Path("id") String userId, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Same body type as reportGroup.
     */
    @POST("api/users/{id}/report")
    Object reportUser(@Path("id") String userId, @Body ReportUserRequest request, Continuation<? super Response<ApiResponse<Object>>> cont);

    // ─── Messages ────────────────────────────────────────────────────────────

    @POST("api/messages/{id}/delete")
    Object deleteMessage(@Path("id") String messageId, @Body Map<String, Boolean> request, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Body is a string map carrying the new content.
     */
    @POST("api/messages/{id}/edit")
    Object editMessage(@Path("id") String messageId, @Body Map<String, String> request, Continuation<? super Response<ApiResponse<Object>>> cont);

    // ─── Stories ─────────────────────────────────────────────────────────────

    @GET("api/stories")
    Object getStories(Continuation<? super Response<ApiResponse<List<StoryGroup>>>> cont);

    @Multipart
    @POST("api/stories")
    Object uploadStory(
            @Part("media_type") RequestBody mediaType,
            @Part("content") RequestBody content,
            @Part("bg_color") RequestBody bgColor,
            @Part MultipartBody.Part media,
            Continuation<? super Response<ApiResponse<Story>>> cont
    );

    /**
     * Marks a single story seen by the caller.
     */
    @POST("api/stories/{id}/view")
    Object markStoryViewed(@Path("id") String storyId, Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * Returns the viewer list for a story, one entry per view.
     */
    @GET("api/stories/{id}/views")
    Object getStoryViews(@Path("id") String storyId, Continuation<? super Response<ApiResponse<List<StoryViewInfo>>>> cont);

    // ─── Settings ────────────────────────────────────────────────────────────

    @GET("api/settings/notification")
    Object getNotificationSettings(Continuation<? super Response<ApiResponse<Object>>> cont);

    /**
     * The mode is sent as a string map via PUT, like updateFCMToken.
     */
    @retrofit2.http.PUT("api/settings/notification-mode")
    Object updateNotificationMode(@Body Map<String, String> request, Continuation<? super Response<ApiResponse<Object>>> cont);

    // ─── Public ──────────────────────────────────────────────────────────────

    @GET("api/public/config")
    Object getPublicConfig(Continuation<? super Response<ApiResponse<Map<String, String>>>> cont);
}
