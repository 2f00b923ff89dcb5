/*
 * Manages one peer connection per remote participant, keyed by peer id, all sharing one local
 * audio track and an optional local video track. createOffer and createAnswer each build an SDP,
 * set it as the local description and only then send it through the socket. ICE candidates that
 * arrive before a peer has a remote description are buffered and added once setRemoteDescription
 * succeeds. A callee calls createPeerConnection, then setRemoteDescription with the offer, then
 * createAnswer; a caller calls createPeerConnection and then createOffer. release closes all
 * peers.
 */
package com.renlezo.messenger.ui.call

import android.util.Log
import com.renlezo.messenger.data.websocket.RenlezoWebSocket
import org.webrtc.CameraVideoCapturer
import org.webrtc.IceCandidate
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack
import java.util.UUID

// Satu peer connection per peserta; SDP dan ICE candidate dikirim lewat RenlezoWebSocket
class WebRtcManager(
    private val wsClient: RenlezoWebSocket,
    private val conversationId: () -> String,
    private val activeParticipants: () -> List<String>,
    private val onRemoteVideo: (peerId: String, track: VideoTrack) -> Unit,
    private val onConnected: (peerId: String) -> Unit
) {
    private val factory = PeerConnectionFactory()
    /**
     * Keyed by the remote user's id; every signalling method looks the peer up here and does
     * nothing when it is absent.
     */
    private val peers = HashMap<String, PeerConnection>()
    /**
     * Peers created with isVideo; the offer sent to such a peer reports video as true.
     */
    private val videoPeers = HashSet<String>()
    // Candidate yang datang sebelum remote description (atau sebelum peer dibuat)
    private val pendingCandidates = HashMap<String, MutableList<IceCandidate>>()
    /**
     * Created once and added to every peer, so muting it mutes the call for all participants.
     */
    private val localAudioTrack = factory.createAudioTrack("audio-" + UUID.randomUUID())
    private var localVideoTrack: VideoTrack? = null
    private var videoCapturer: CameraVideoCapturer? = null
    private var localRenderer: SurfaceViewRenderer? = null

    /**
     * The capturer and the track are created on the first call only; later calls just attach
     * another preview renderer. Call this before createPeerConnection for video peers, because the
     * video track is added to a peer only when that peer is created.
     */
    fun startLocalVideoTrack(renderer: SurfaceViewRenderer) {
        if (localVideoTrack == null) {
            videoCapturer = CameraVideoCapturer()
            localVideoTrack = factory.createVideoTrack("video-" + UUID.randomUUID())
        }
        localRenderer = renderer
        // The preview is mirrored only for the front camera.
        renderer.setMirror(videoCapturer!!.isFrontFacing)
        localVideoTrack!!.addSink(renderer)
    }

    fun createPeerConnection(peerId: String, isVideo: Boolean) {
        // A repeated call for the same id is ignored, and the existing connection keeps its
        // original video setting.
        if (peers.containsKey(peerId)) return
        val pc = factory.createPeerConnection(object : PeerConnection.Observer {
            override fun onIceCandidate(candidate: IceCandidate) {
                // Each local candidate is sent straight to that peer as sdpMid, sdpMLineIndex and
                // candidate.
                wsClient.sendIceCandidate(peerId, conversationId(), mapOf("sdpMid" to candidate.sdpMid, "sdpMLineIndex" to candidate.sdpMLineIndex, "candidate" to candidate.sdp))
            }

            override fun onAddTrack(track: MediaStreamTrack) {
                // Only video tracks are reported; remote audio needs no callback.
                if (track is VideoTrack) onRemoteVideo(peerId, track)
            }

            override fun onConnectionChange(newState: PeerConnection.PeerConnectionState) {
                // Only CONNECTED is reported; failed or disconnected states produce no callback.
                if (newState == PeerConnection.PeerConnectionState.CONNECTED) onConnected(peerId)
            }
        })
        // Audio and video share the stream id "stream0", so the remote side sees them as one
        // stream.
        pc.addTrack(localAudioTrack, listOf("stream0"))
        if (isVideo) {
            videoPeers.add(peerId)
            // If no local video track exists yet, the peer is still marked as video but sends no
            // video.
            localVideoTrack?.let { pc.addTrack(it, listOf("stream0")) }
        }
        peers[peerId] = pc
    }

    fun createOffer(peerId: String) {
        val pc = peers[peerId] ?: return
        pc.createOffer(object : SdpCallback(peerId) {
            override fun onCreateSuccess(sdp: SessionDescription) {
                pc.setLocalDescription(object : SdpCallback(peerId) {
                    override fun onSetSuccess() {
                        // Sent only after setLocalDescription succeeds; the participant list is
                        // read at the moment of sending.
                        wsClient.sendCallOffer(peerId, conversationId(), sdpMap(sdp), videoPeers.contains(peerId), activeParticipants())
                    }
                }, sdp)
            }
        })
    }

    fun createAnswer(peerId: String) {
        val pc = peers[peerId] ?: return
        pc.createAnswer(object : SdpCallback(peerId) {
            override fun onCreateSuccess(sdp: SessionDescription) {
                pc.setLocalDescription(object : SdpCallback(peerId) {
                    override fun onSetSuccess() {
                        wsClient.sendCallAnswer(peerId, conversationId(), sdpMap(sdp))
                    }
                }, sdp)
            }
        })
    }

    fun setRemoteDescription(peerId: String, sdp: SessionDescription) {
        val pc = peers[peerId] ?: return
        pc.setRemoteDescription(object : SdpCallback(peerId) {
            override fun onSetSuccess() {
                // Buffered candidates are removed only on success; if setting the description
                // fails, they stay queued.
                pendingCandidates.remove(peerId)?.forEach { pc.addIceCandidate(it) }
            }
        }, sdp)
    }

    fun addIceCandidate(peerId: String, candidate: IceCandidate) {
        val pc = peers[peerId]
        // A candidate is queued when the peer does not exist yet or has no remote description. For
        // example, two candidates that arrive before the offer are both added once
        // setRemoteDescription succeeds.
        if (pc?.remoteDescription != null) pc.addIceCandidate(candidate)
        else pendingCandidates.getOrPut(peerId) { mutableListOf() }.add(candidate)
    }

    fun removePeer(peerId: String) {
        // Buffered candidates and the video flag are dropped too, so a later createPeerConnection
        // for the same id starts clean.
        peers.remove(peerId)?.close()
        videoPeers.remove(peerId)
        pendingCandidates.remove(peerId)
    }

    fun setMicrophoneMute(muted: Boolean) {
        // The track stays attached to every peer and is only disabled, so unmuting needs no
        // renegotiation.
        localAudioTrack.setEnabled(!muted)
    }

    fun switchCamera() {
        val capturer = videoCapturer ?: return
        capturer.switchCamera()
        // The mirror follows the camera that is now active.
        localRenderer?.setMirror(capturer.isFrontFacing)
    }

    fun release() {
        // Buffered candidates are cleared along with the peers, so none outlive their connection.
        peers.values.forEach { it.close() }
        peers.clear()
        pendingCandidates.clear()
        localRenderer?.release()
    }

    /**
     * For example, an ANSWER description becomes {type: "answer", sdp: …}, using the lowercase
     * type names of SDP signalling.
     */
    private fun sdpMap(sdp: SessionDescription) = mapOf("type" to sdp.type.name.lowercase(), "sdp" to sdp.description)

    /**
     * Base observer whose unused callbacks do nothing. Failures are only logged with the peer id,
     * so a failed offer or answer sends nothing.
     */
    private open class SdpCallback(private val peerId: String) : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription) {}
        override fun onSetSuccess() {}
        override fun onCreateFailure(error: String) {
            Log.e("WebRtcManager", "Gagal membuat SDP untuk $peerId: $error")
        }
        override fun onSetFailure(error: String) {
            Log.e("WebRtcManager", "Gagal memasang SDP untuk $peerId: $error")
        }
    }
}
