package com.renlezo.messenger.ui.call

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.renlezo.messenger.data.local.entity.CallHistoryEntity
import com.renlezo.messenger.data.local.entity.MessageEntity
import com.renlezo.messenger.data.model.WSCallAnswer
import com.renlezo.messenger.data.model.WSCallCandidate
import com.renlezo.messenger.data.model.WSCallEnd
import com.renlezo.messenger.data.model.WSCallInviteMidCall
import com.renlezo.messenger.data.model.WSCallOffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallActivity {
    private fun fetchMembersAndStart(token: String) {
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

    private suspend fun saveCallRecords(appContext: android.content.Context, msg: MessageEntity, callHistory: CallHistoryEntity) {
        try {
            val db = com.renlezo.messenger.data.local.AppDatabase.getDatabase(appContext)
            db.messageDao().insertMessage(msg)
            db.callHistoryDao().insertCallHistory(callHistory)
        } catch (e: Exception) {
            android.util.Log.e("CallActivity", "Gagal menyimpan riwayat panggilan: ${e.message}")
        }
    }

        private inner class OfferCollector : kotlinx.coroutines.flow.FlowCollector<WSCallOffer> {
            override suspend fun emit(value: WSCallOffer) {
                if (conversationId.isBlank() || value.conversationId == null || value.conversationId.isBlank() || value.conversationId == conversationId) {
                    val offerObj = value.offer
                    val sdp = (offerObj as? Map<*, *>)?.get("sdp") as? String 
                        ?: (if (value.offer is String) {
                            try {
                                com.google.gson.JsonParser.parseString(value.offer as String).asJsonObject.get("sdp")?.asString
                            } catch (ex: Exception) { null }
                        } else null)
                    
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
                        
                        val sessionDescription = org.webrtc.SessionDescription(org.webrtc.SessionDescription.Type.OFFER, sdp)
                        webRtcManager.setRemoteDescription(value.senderId, sessionDescription)
                        webRtcManager.createAnswer(value.senderId)
                    }
                }
            }
        }

        private inner class AnswerCollector : kotlinx.coroutines.flow.FlowCollector<WSCallAnswer> {
            override suspend fun emit(value: WSCallAnswer) {
                if (conversationId.isBlank() || value.conversationId == null || value.conversationId.isBlank() || value.conversationId == conversationId) {
                    val answerObj = value.answer
                    val sdp = (answerObj as? Map<*, *>)?.get("sdp") as? String
                        ?: (if (value.answer is String) {
                            try {
                                com.google.gson.JsonParser.parseString(value.answer as String).asJsonObject.get("sdp")?.asString
                            } catch (ex: Exception) { null }
                        } else null)

                    if (sdp != null) {
                        val remoteAnswer = org.webrtc.SessionDescription(org.webrtc.SessionDescription.Type.ANSWER, sdp)
                        webRtcManager.setRemoteDescription(value.senderId, remoteAnswer)
                    }
                }
            }
        }

        private inner class CandidateCollector : kotlinx.coroutines.flow.FlowCollector<WSCallCandidate> {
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
                            val jsonObj = com.google.gson.JsonParser.parseString(candidate).asJsonObject
                            sdpMid = jsonObj.get("sdpMid")?.asString ?: "0"
                            sdpMLineIndex = jsonObj.get("sdpMLineIndex")?.asInt ?: 0
                            candidateStr = jsonObj.get("candidate")?.asString ?: ""
                        } catch (e: Exception) { }
                    }

                    if (candidateStr.isNotBlank()) {
                        val iceCandidate = org.webrtc.IceCandidate(sdpMid, sdpMLineIndex, candidateStr)
                        webRtcManager.addIceCandidate(value.senderId, iceCandidate)
                    }
                }
            }
        }

        private inner class EndCollector : kotlinx.coroutines.flow.FlowCollector<WSCallEnd> {
            override suspend fun emit(value: WSCallEnd) {
                webRtcManager.removePeer(value.senderId)
                removeRenderer(value.senderId)
            }
        }

        private inner class EndWithToastCollector : kotlinx.coroutines.flow.FlowCollector<WSCallEnd> {
            override suspend fun emit(value: WSCallEnd) {
                webRtcManager.removePeer(value.senderId)
                removeRenderer(value.senderId)
                // Only finish the call if we have no other participants AND
                // (a call actually started OR it was never an incoming call).
                if (remoteRenderers.isEmpty() && (callStartTime > 0L || !isIncoming)) {
                    android.widget.Toast.makeText(this@CallActivity, "Panggilan berakhir", android.widget.Toast.LENGTH_SHORT).show()
                    finishCall()
                }
            }
        }

        private inner class InviteCollector : kotlinx.coroutines.flow.FlowCollector<WSCallInviteMidCall> {
            override suspend fun emit(value: WSCallInviteMidCall) {
                if (conversationId.isBlank() || value.conversationId == null || value.conversationId.isBlank() || value.conversationId == conversationId) {
                    val activeParticipants = value.activeParticipants
                    // Buat peer-connection dan renderer untuk semua peer baru yang belum ada
                    val newPeers = activeParticipants.filter { peerId ->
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
}
