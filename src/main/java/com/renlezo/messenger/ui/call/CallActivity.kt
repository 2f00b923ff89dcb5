/*
 * Runs one voice or video call screen, either one-to-one or with several group peers, for both
 * outgoing and incoming calls. It reads the call setup from the launching intent and gets a
 * session token. It then connects the signaling WebSocket and routes each incoming offer, answer,
 * ICE candidate, end, reject and mid-call invite through a private collector into the
 * WebRtcManager, with one peer connection per remote user. Each remote user also gets one video
 * cell in `remoteVideoViews`, and that map both drives the grid layout and decides who receives
 * end messages. On finish, a chat message and a call-history row are written to the local
 * database.
 */
package com.renlezo.messenger.ui.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.GridLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.renlezo.messenger.R
import com.renlezo.messenger.data.local.AppDatabase
import com.renlezo.messenger.data.local.SessionManager
import com.renlezo.messenger.data.local.entity.CallHistoryEntity
import com.renlezo.messenger.data.local.entity.MessageEntity
import com.renlezo.messenger.data.model.GroupMember
import com.renlezo.messenger.data.model.User
import com.renlezo.messenger.data.model.WSCallAnswer
import com.renlezo.messenger.data.model.WSCallCandidate
import com.renlezo.messenger.data.model.WSCallEnd
import com.renlezo.messenger.data.model.WSCallInviteMidCall
import com.renlezo.messenger.data.model.WSCallOffer
import com.renlezo.messenger.data.network.RetrofitClient
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import com.renlezo.messenger.databinding.ActivityCallBinding
import com.renlezo.messenger.databinding.DialogCallContactPickerBinding
import com.renlezo.messenger.databinding.ItemRemoteVideoCellBinding
import com.renlezo.messenger.service.RenlezoBackgroundService
import com.renlezo.messenger.ui.base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.webrtc.IceCandidate
import org.webrtc.SessionDescription
import org.webrtc.VideoTrack

class CallActivity : BaseActivity() {
    internal lateinit var binding: ActivityCallBinding
    private val wsClient = RenlezoWebSocket()
    /**
     * The lambdas read `conversationId` and `remoteVideoViews` only when invoked, which matters
     * because those fields are initialized after this one; the second lambda gives every remote
     * peer with a cell plus our own id.
     */
    private val webRtcManager = WebRtcManager(
        wsClient, { conversationId }, { (remoteVideoViews.keys + myUserId).toList() }, ::onRemoteVideo
    ) { runOnUiThread(CallActivityRunnable(this, 2)) }
    private var conversationId = ""
    internal var myUserId = ""
    internal var targetUserId = ""
    private var targetUserName = ""
    private var targetAvatar: String? = null
    private var isVideoCall = false
    private var isIncoming = false
    private var callStartTime = 0L
    internal var callSeconds = 0
    internal var participants: List<GroupMember> = emptyList()
    /**
     * Keyed by remote user id; the insertion order fixes each cell's position in the grid, and an
     * empty map is one of the conditions for ending the call when a peer leaves.
     */
    internal val remoteVideoViews = LinkedHashMap<String, ItemRemoteVideoCellBinding>()
    /**
     * Kept as a field so that candidates buffered before this screen opened can be fed through the
     * same path as live ones.
     */
    private val candidateCollector = CandidateCollector()
    private var callTimer: Timer? = null
    private var isMuted = false
    /**
     * Set by the first finishCall so that later triggers (receiver, button, peer end) do not write
     * a second record.
     */
    private var isFinished = false
    private val endCallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = finishCall()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readCallExtras()
        binding.btnMuteAudio.setOnClickListener(CallActivityClickListener(this, 0))
        binding.btnSwitchCamera.setOnClickListener(CallActivityClickListener(this, 1))
        binding.btnInvite.setOnClickListener(CallActivityClickListener(this, 2))
        binding.btnAcceptCall.setOnClickListener(CallActivityClickListener(this, 3))
        binding.btnEndCall.setOnClickListener(CallActivityClickListener(this, 4))
        // Push call_end/call_reject (RenlezoFCMService) menutup layar panggilan
        LocalBroadcastManager.getInstance(this).registerReceiver(endCallReceiver, IntentFilter("com.renlezo.messenger.END_CALL"))
        // The user id is read before connecting so that the collectors can skip our own offers and
        // apply the id-ordering tie-break; with no token the screen closes without signaling.
        lifecycleScope.launch {
            val sessionManager = SessionManager(this@CallActivity)
            val token = sessionManager.tokenFlow.first()
            myUserId = sessionManager.userIdFlow.first() ?: ""
            if (token.isNullOrBlank()) finish() else connectAndStartCall(token)
        }
    }

    /**
     * Later intents are ignored once the call is accepted or outgoing, so an active call's extras
     * are never overwritten.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Offer baru dari push (SINGLE_TOP) menggantikan panggilan masuk yang belum diangkat
        if (isIncoming && binding.btnAcceptCall.visibility == View.VISIBLE) {
            setIntent(intent)
            readCallExtras()
        }
    }

    /**
     * The receiver is unregistered first so that a late END_CALL cannot run finishCall on a
     * torn-down screen; media is released before the socket is closed.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(endCallReceiver)
        callTimer?.cancel()
        webRtcManager.release()
        wsClient.disconnect()
        super.onDestroy()
    }

    /**
     * Reads from the current `intent`, so onNewIntent must call setIntent before this to pick up
     * the new extras. It also resets the status text, the accept button and the video controls.
     */
    private fun readCallExtras() {
        conversationId = intent.getStringExtra("conversation_id") ?: ""
        targetUserId = intent.getStringExtra("target_user_id") ?: ""
        targetUserName = intent.getStringExtra("target_user_name") ?: ""
        targetAvatar = intent.getStringExtra("target_avatar")
        isVideoCall = intent.getBooleanExtra("is_video", false)
        isIncoming = intent.getBooleanExtra("is_incoming", false)
        binding.txtUserName.text = targetUserName
        binding.txtCallStatus.text = if (isIncoming) "Panggilan masuk..." else "Memanggil..."
        binding.btnAcceptCall.visibility = if (isIncoming) View.VISIBLE else View.GONE
        binding.cardLocalVideo.visibility = if (isVideoCall) View.VISIBLE else View.GONE
        binding.btnSwitchCamera.visibility = binding.cardLocalVideo.visibility
        val avatar = targetAvatar
        if (!avatar.isNullOrBlank()) {
            // Avatar paths that do not start with "http" are treated as relative to the API base
            // URL.
            Glide.with(this)
                .load(if (avatar.startsWith("http")) avatar else RetrofitClient.getBaseUrl() + avatar)
                .placeholder(R.drawable.ic_renlezo_logo_transparent)
                .into(binding.imgAvatar)
        }
    }

    /**
     * Each flow gets its own coroutine tied to the activity lifecycle. A reject only drops that
     * peer, while an end may also close the screen.
     */
    private fun observeSignalingEvents() {
        lifecycleScope.launch { wsClient.callOffer.collect(OfferCollector()) }
        lifecycleScope.launch { wsClient.callAnswer.collect(AnswerCollector()) }
        lifecycleScope.launch { wsClient.callCandidate.collect(candidateCollector) }
        lifecycleScope.launch { wsClient.callEnd.collect(EndWithToastCollector()) }
        lifecycleScope.launch { wsClient.callReject.collect(EndCollector()) }
        lifecycleScope.launch { wsClient.callInviteMidCall.collect(InviteCollector()) }
    }

    /**
     * Member lookup failures yield an empty list, so a group call with no target then places no
     * offers.
     */
    private suspend fun startCallFlow(token: String) {
        // Anggota percakapan; panggilan tanpa target (grup) memanggil semuanya
        if (conversationId.isNotBlank()) {
            participants = try {
                RetrofitClient.create { token }.getConversationMembers(conversationId).body()?.data ?: emptyList()
            } catch (e: Exception) { emptyList() }
        }
        if (isIncoming) {
            // ICE candidate yang datang lewat push sebelum layar ini terbuka
            val early = RenlezoBackgroundService.earlyWebRtcSignals.toList()
            RenlezoBackgroundService.earlyWebRtcSignals.removeAll(early)
            early.forEach {
                candidateCollector.emit(Gson().fromJson(JsonParser.parseString(it).asJsonObject.get("payload"), WSCallCandidate::class.java))
            }
            // Incoming calls stop here and wait for the accept button, which builds the peer
            // connection from the intent's offer.
            return
        }
        if (isVideoCall) webRtcManager.startLocalVideoTrack(binding.localVideoView)
        // With no target, every member except us is called; members [a, b, me] give offers to a
        // and b.
        val peers = if (targetUserId.isNotBlank()) listOf(targetUserId) else participants.map { it.id }.filter { it != myUserId }
        peers.forEach { peerId ->
            getOrCreateRenderer(peerId)
            webRtcManager.createPeerConnection(peerId, isVideoCall)
            webRtcManager.createOffer(peerId)
        }
    }

    /**
     * Returns the existing cell for a peer, or builds one named after the target, the matching
     * member, or "Peserta" if the peer is unknown.
     */
    private fun getOrCreateRenderer(peerId: String): ItemRemoteVideoCellBinding {
        remoteVideoViews[peerId]?.let { return it }
        val cell = ItemRemoteVideoCellBinding.inflate(layoutInflater, binding.layoutRemoteVideos, false)
        val name = if (peerId == targetUserId) targetUserName else participants.firstOrNull { it.id == peerId }?.fullName ?: "Peserta"
        cell.tvParticipantNameTag.text = name
        cell.tvParticipantNamePlaceholder.text = name
        remoteVideoViews[peerId] = cell
        runOnUiThread(CallActivityRunnable(this, 0))
        return cell
    }

    /**
     * A no-op for unknown peers; the renderer is released before the grid is refreshed.
     */
    private fun removeRenderer(peerId: String) {
        val cell = remoteVideoViews.remove(peerId) ?: return
        cell.remoteVideoRenderer.release()
        runOnUiThread(CallActivityRunnable(this, 0))
    }

    /**
     * Called by WebRtcManager when a remote track arrives; a cell is created if the offer path has
     * not made one yet.
     */
    private fun onRemoteVideo(peerId: String, track: VideoTrack) {
        val cell = getOrCreateRenderer(peerId)
        track.addSink(cell.remoteVideoRenderer)
        cell.layoutVideoPlaceholder.visibility = View.GONE
        runOnUiThread(CallActivityRunnable(this, 1))
    }

    private fun startCallTimer() {
        // The first tick comes one second after the call connects, and later ticks follow every
        // second.
        callTimer = Timer().apply { scheduleAtFixedRate(CallTimerTask(this@CallActivity), 1000L, 1000L) }
    }

    internal fun inviteUserMidCall(user: User) {
        // The snapshot includes the new user, so the invitee learns of every current peer.
        val active = (remoteVideoViews.keys + myUserId + user.id).toList()
        // Hanya offer pengundang yang sampai sebelum diangkat; daftar peserta ikut di offer itu, dan
        // user baru mengundang peserta lainnya setelah menjawab (onAcceptCallClick)
        lifecycleScope.launch {
            // Running the local InviteCollector creates the new user's peer connection, and it
            // offers only when our id is greater. The check below covers the opposite case, so the
            // inviter always sends exactly one offer to the new user.
            InviteCollector().emit(WSCallInviteMidCall(conversationId = conversationId, isVideo = isVideoCall, activeParticipants = active))
            // Di luar layar panggilan undangan tidak berdering: offer dari pengundanglah yang membunyikannya
            if (myUserId <= user.id) webRtcManager.createOffer(user.id)
        }
    }

    /**
     * A call never marked connected (callStartTime still 0) is stored as missed. Otherwise 125
     * seconds becomes "(02:05)". On incoming calls the message is attributed to the caller.
     */
    private fun finishCall() {
        if (isFinished) return
        isFinished = true
        callTimer?.cancel()
        // An ISO-8601 UTC timestamp with milliseconds, shared by the message and the history row.
        val now = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val isMissed = callStartTime == 0L
        val kind = if (isVideoCall) "Panggilan video" else "Panggilan suara"
        val msg = MessageEntity(
            id = "call_" + UUID.randomUUID(),
            conversationId = conversationId,
            senderId = if (isIncoming) targetUserId else myUserId,
            messageType = "text",
            content = if (isMissed) "$kind tak terjawab" else "$kind (%02d:%02d)".format(callSeconds / 60, callSeconds % 60),
            fileUrl = null,
            createdAt = now
        )
        val callHistory = CallHistoryEntity(
            contactId = targetUserId, contactName = targetUserName, isVideo = isVideoCall, isIncoming = isIncoming,
            isMissed = isMissed, durationSeconds = callSeconds, timestamp = now, contactAvatar = targetAvatar
        )
        // A standalone IO scope and the application context are used because finish() would cancel
        // lifecycleScope before the inserts complete.
        CoroutineScope(Dispatchers.IO).launch { saveCallRecords(applicationContext, msg, callHistory) }
        finish()
    }

    /**
     * Observation starts right after connect and before any offer is created, so early answers and
     * candidates are not missed.
     */
    private fun connectAndStartCall(token: String) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                // 1. Hubungkan WebSocket dengan token yang didapatkan
                wsClient.connect(token)
                observeSignalingEvents() // Mulai dengarkan Offer/Answer dari lawan bicara
            }
            withContext(Dispatchers.Main) {
                // 2. Mulai alur panggilan
                startCallFlow(token)
            }
        }
    }

    /**
     * Any database error is logged and swallowed, so a failed save never affects closing the call.
     */
    private suspend fun saveCallRecords(appContext: Context, msg: MessageEntity, callHistory: CallHistoryEntity) {
        try {
            val db = AppDatabase.getDatabase(appContext)
            db.messageDao().insertMessage(msg)
            db.callHistoryDao().insertCallHistory(callHistory)
        } catch (e: Exception) {
            Log.e("CallActivity", "Gagal menyimpan riwayat panggilan: ${e.message}")
        }
    }

        /**
         * Accepts offers when either conversation id is blank or the two ids match. The SDP may
         * come as a decoded map or as a JSON string, and if it cannot be parsed the offer is
         * dropped.
         */
        private inner class OfferCollector : FlowCollector<WSCallOffer> {
            override suspend fun emit(value: WSCallOffer) {
                if (conversationId.isBlank() || value.conversationId == null || value.conversationId.isBlank() || value.conversationId == conversationId) {
                    val sdp = (value.offer as? Map<*, *>)?.get("sdp") as? String 
                        ?: (if (value.offer is String) {
                            try {
                                JsonParser.parseString(value.offer).asJsonObject.get("sdp")?.asString
                            } catch (ex: Exception) { null }
                        } else null)
                    
                    // Our own offers are ignored. The peer connection must exist before its remote
                    // description is set, and an answer is created only after that.
                    if (sdp != null && value.senderId != myUserId) {
                        if (!isVideoCall) {
                            binding.layoutCallInfo.visibility = View.GONE
                            binding.layoutRemoteVideos.visibility = View.VISIBLE
                        }
                        if (value.isVideo) {
                            webRtcManager.startLocalVideoTrack(binding.localVideoView)
                        }
                        getOrCreateRenderer(value.senderId)
                        webRtcManager.createPeerConnection(value.senderId, value.isVideo)
                        
                        val sessionDescription = SessionDescription(SessionDescription.Type.OFFER, sdp)
                        webRtcManager.setRemoteDescription(value.senderId, sessionDescription)
                        webRtcManager.createAnswer(value.senderId)
                    }
                }
            }
        }

        /**
         * Uses the same conversation filter and SDP extraction as the offer path, and applies the
         * answer to the sender's connection.
         */
        private inner class AnswerCollector : FlowCollector<WSCallAnswer> {
            override suspend fun emit(value: WSCallAnswer) {
                if (conversationId.isBlank() || value.conversationId == null || value.conversationId.isBlank() || value.conversationId == conversationId) {
                    val sdp = (value.answer as? Map<*, *>)?.get("sdp") as? String
                        ?: (if (value.answer is String) {
                            try {
                                JsonParser.parseString(value.answer).asJsonObject.get("sdp")?.asString
                            } catch (ex: Exception) { null }
                        } else null)

                    if (sdp != null) {
                        val remoteAnswer = SessionDescription(SessionDescription.Type.ANSWER, sdp)
                        webRtcManager.setRemoteDescription(value.senderId, remoteAnswer)
                    }
                }
            }
        }

        /**
         * Defaults are sdpMid "0" and index 0. Gson decodes JSON numbers inside a map as Double,
         * hence the conversion. A blank or unparseable candidate is skipped.
         */
        private inner class CandidateCollector : FlowCollector<WSCallCandidate> {
            override suspend fun emit(value: WSCallCandidate) {
                if (conversationId.isBlank() || value.conversationId == null || value.conversationId.isBlank() || value.conversationId == conversationId) {
                    var sdpMid = "0"
                    var sdpMLineIndex = 0
                    var candidateStr = ""
                    
                    val candidate = value.candidate
                    if (candidate is Map<*, *>) {
                        sdpMid = candidate["sdpMid"] as? String ?: "0"
                        sdpMLineIndex = (candidate["sdpMLineIndex"] as? Double)?.toInt() ?: 0
                        candidateStr = candidate["candidate"] as? String ?: ""
                    } else if (candidate is String) {
                        try {
                            val jsonObj = JsonParser.parseString(candidate).asJsonObject
                            sdpMid = jsonObj.get("sdpMid")?.asString ?: "0"
                            sdpMLineIndex = jsonObj.get("sdpMLineIndex")?.asInt ?: 0
                            candidateStr = jsonObj.get("candidate")?.asString ?: ""
                        } catch (e: Exception) { }
                    }

                    if (candidateStr.isNotBlank()) {
                        val iceCandidate = IceCandidate(sdpMid, sdpMLineIndex, candidateStr)
                        webRtcManager.addIceCandidate(value.senderId, iceCandidate)
                    }
                }
            }
        }

        /**
         * Used for rejects: only the rejecting peer is dropped, and the call continues with the
         * others.
         */
        private inner class EndCollector : FlowCollector<WSCallEnd> {
            override suspend fun emit(value: WSCallEnd) {
                webRtcManager.removePeer(value.senderId)
                removeRenderer(value.senderId)
            }
        }

        /**
         * The screen closes only when no remote cells remain and the call either connected or was
         * outgoing.
         */
        private inner class EndWithToastCollector : FlowCollector<WSCallEnd> {
            override suspend fun emit(value: WSCallEnd) {
                webRtcManager.removePeer(value.senderId)
                removeRenderer(value.senderId)
                // Only finish the call if we have no other participants AND
                // (a call actually started OR it was never an incoming call).
                if (remoteVideoViews.isEmpty() && (callStartTime > 0L || !isIncoming)) {
                    Toast.makeText(this@CallActivity, "Panggilan berakhir", Toast.LENGTH_SHORT).show()
                    finishCall()
                }
            }
        }

        /**
         * Tie-break by string order: only the side with the greater id offers, so each pair gets
         * one offer; with ids "b" and "a", "b" offers and "a" waits.
         */
        private inner class InviteCollector : FlowCollector<WSCallInviteMidCall> {
            override suspend fun emit(value: WSCallInviteMidCall) {
                if (conversationId.isBlank() || value.conversationId == null || value.conversationId.isBlank() || value.conversationId == conversationId) {
                    // Buat peer-connection dan renderer untuk semua peer baru yang belum ada
                    val newPeers = value.activeParticipants.filter { peerId ->
                        peerId != myUserId && !remoteVideoViews.containsKey(peerId)
                    }
                    newPeers.forEach { peerId ->
                        getOrCreateRenderer(peerId)
                        webRtcManager.createPeerConnection(peerId, isVideoCall)
                        // Kita yang mulai peer ini hanya jika userId kita lebih besar
                        if (myUserId > peerId) {
                            webRtcManager.createOffer(peerId)
                        }
                    }
                }
            }
        }

    companion object {
        @JvmStatic
        fun onMuteAudioClick(activity: CallActivity, view: View) {
            // The flag is toggled first, and the new value is then passed to the microphone.
            activity.isMuted = !activity.isMuted
            activity.webRtcManager.setMicrophoneMute(activity.isMuted)
            // Tombol redup selama mikrofon mati
            view.alpha = if (activity.isMuted) 0.4f else 1f
        }

        @JvmStatic
        fun onSwitchCameraClick(activity: CallActivity, view: View) {
            activity.webRtcManager.switchCamera()
        }

        /**
         * The contacts list and adapter are shared with the search watcher and the initial load.
         * The Ref holder lets both see the same search job; the initial load uses an empty query.
         */
        @JvmStatic
        fun onInviteButtonClick(activity: CallActivity, view: View) {
            val dialog = BottomSheetDialog(activity)
            val picker = DialogCallContactPickerBinding.inflate(activity.layoutInflater)
            dialog.setContentView(picker.root)
            val contactsList = mutableListOf<User>()
            val adapter = CallContactPickerAdapter(contactsList, emptySet(), InviteUserAction(dialog, activity))
            picker.rvContactsCallPicker.layoutManager = LinearLayoutManager(activity)
            picker.rvContactsCallPicker.adapter = adapter
            val searchJob = Ref.ObjectRef<Job?>()
            picker.etSearchContactCall.addTextChangedListener(
                InviteSearchWatcher(searchJob, activity, picker.pbLoadingCallPicker, picker.tvEmptyCallPicker, contactsList, adapter)
            )
            picker.btnClosePicker.setOnClickListener(CallGroupProfileClickListener(dialog, 0))
            loadContacts(searchJob, activity, picker.pbLoadingCallPicker, picker.tvEmptyCallPicker, contactsList, adapter, "")
            dialog.show()
        }

        @JvmStatic
        fun onDialogCloseClick(dialog: BottomSheetDialog, view: View) {
            dialog.dismiss()
        }

        /**
         * The sdp_offer extra is used as raw SDP if it is not a JSON object with an "sdp" field.
         * Peer setup follows the same order as the offer path: renderer, connection, remote offer,
         * answer.
         */
        @JvmStatic
        fun onAcceptCallClick(activity: CallActivity, view: View) {
            with(activity) {
                view.visibility = View.GONE
                binding.txtCallStatus.text = "Menghubungkan..."
                if (isVideoCall) webRtcManager.startLocalVideoTrack(binding.localVideoView)
                val offer = intent.getStringExtra("sdp_offer") ?: ""
                if (offer.isNotBlank()) {
                    // sdp_offer berisi teks SDP, atau JSON {"type","sdp"}
                    val sdp = try { JsonParser.parseString(offer).asJsonObject.get("sdp").asString } catch (e: Exception) { offer }
                    getOrCreateRenderer(targetUserId)
                    webRtcManager.createPeerConnection(targetUserId, isVideoCall)
                    webRtcManager.setRemoteDescription(targetUserId, SessionDescription(SessionDescription.Type.OFFER, sdp))
                    webRtcManager.createAnswer(targetUserId)
                }
                // Diundang di tengah panggilan: sambung juga ke peserta lainnya
                val others = intent.getStringArrayListExtra("active_participants") ?: return
                others.filter { it != myUserId && it != targetUserId }
                    .forEach { wsClient.sendCallInviteMidCall(it, conversationId, isVideoCall, others) }
                lifecycleScope.launch {
                    InviteCollector().emit(WSCallInviteMidCall(conversationId = conversationId, isVideo = isVideoCall, activeParticipants = others))
                }
            }
        }

        @JvmStatic
        fun onEndCallClick(activity: CallActivity, view: View) {
            with(activity) {
                // Panggilan masuk yang belum diangkat ditolak; selain itu diakhiri untuk semua peserta
                if (isIncoming && binding.btnAcceptCall.visibility == View.VISIBLE) {
                    wsClient.sendCallReject(targetUserId, conversationId, "user_declined")
                } else {
                    remoteVideoViews.keys.forEach { wsClient.sendCallEnd(it, conversationId, "user_ended") }
                }
                finishCall()
            }
        }

        @JvmStatic
        fun reorganizeVideoGridUi(activity: CallActivity) {
            val grid = activity.binding.layoutRemoteVideos
            grid.removeAllViews()
            // Satu kolom untuk 1-2 peserta, dua kolom mulai 3 peserta
            grid.columnCount = if (activity.remoteVideoViews.size > 2) 2 else 1
            activity.remoteVideoViews.values.forEachIndexed { i, cell ->
                val params = GridLayout.LayoutParams(GridLayout.spec(i / grid.columnCount, 1f), GridLayout.spec(i % grid.columnCount, 1f))
                params.width = 0
                params.height = 0
                grid.addView(cell.root, params)
            }
        }

        @JvmStatic
        fun showRemoteVideoLayout(activity: CallActivity) {
            activity.binding.layoutCallInfo.visibility = View.GONE
            activity.binding.layoutRemoteVideos.visibility = View.VISIBLE
        }

        @JvmStatic
        fun handleCallConnectedUi(activity: CallActivity) {
            with(activity) {
                // Peserta berikutnya tersambung ke panggilan yang sudah berjalan
                if (callStartTime > 0L || isFinished) return
                callStartTime = System.currentTimeMillis()
                binding.btnAcceptCall.visibility = View.GONE
                binding.txtCallStatus.text = "00:00"
                startCallTimer()
            }
        }
    }
}
