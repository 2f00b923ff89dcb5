// Stand-in for the WebRTC library's PeerConnection (its native engine cannot load here). No media
// flows. The SDP it writes has one m-line per local track (an answer: per m-line of the offer),
// with the track's id; the other side's SDP gives the remote tracks. After the local description is
// set it offers one host candidate per m-line, and it is CONNECTED once both descriptions are set
// and a candidate of the other side has been added.
package org.webrtc

class PeerConnection internal constructor(private val observer: Observer) {
    enum class PeerConnectionState { NEW, CONNECTED, CLOSED }

    interface Observer {
        fun onIceCandidate(candidate: IceCandidate)
        fun onAddTrack(track: MediaStreamTrack)
        fun onConnectionChange(newState: PeerConnectionState)
    }

    private val localTracks = mutableListOf<Pair<MediaStreamTrack, String>>()
    private var remoteCandidates = 0
    private var localDescription: SessionDescription? = null
    var remoteDescription: SessionDescription? = null
        private set
    private var connectionState = PeerConnectionState.NEW

    fun addTrack(track: MediaStreamTrack, streamIds: List<String>) {
        localTracks.add(track to streamIds.first())
    }

    /**
     * Calls the observer before returning, unlike the library, which creates descriptions
     * asynchronously on its signaling thread.
     */
    fun createOffer(observer: SdpObserver) =
        observer.onCreateSuccess(SessionDescription(SessionDescription.Type.OFFER, writeSdp(localTracks.map { it.first.kind() })))

    fun createAnswer(observer: SdpObserver) {
        val offer = remoteDescription?.takeIf { it.type == SessionDescription.Type.OFFER }
            ?: return observer.onCreateFailure("no remote offer")
        observer.onCreateSuccess(SessionDescription(SessionDescription.Type.ANSWER, writeSdp(mediaLines(offer.description).map { it.first })))
    }

    fun setLocalDescription(observer: SdpObserver, sdp: SessionDescription) {
        if (connectionState == PeerConnectionState.CLOSED) return observer.onSetFailure("closed")
        localDescription = sdp
        observer.onSetSuccess()
        // Candidates are reported synchronously, right after onSetSuccess, unlike the library,
        // which gathers them in the background and reports them later.
        mediaLines(sdp.description).forEachIndexed { index, _ ->
            this.observer.onIceCandidate(IceCandidate("$index", index, "candidate:${index + 1} 1 udp 2122260223 127.0.0.1 ${50000 + index} typ host"))
        }
        checkConnected()
    }

    fun setRemoteDescription(observer: SdpObserver, sdp: SessionDescription) {
        if (connectionState == PeerConnectionState.CLOSED || !sdp.description.startsWith("v=0")) return observer.onSetFailure("bad description")
        remoteDescription = sdp
        mediaLines(sdp.description).forEach { (kind, trackId) ->
            if (trackId != null) this.observer.onAddTrack(if (kind == "video") VideoTrack(trackId) else AudioTrack(trackId))
        }
        observer.onSetSuccess()
        checkConnected()
    }

    fun addIceCandidate(candidate: IceCandidate): Boolean {
        if (remoteDescription == null || !candidate.sdp.startsWith("candidate:")) return false
        remoteCandidates++
        checkConnected()
        return true
    }

    fun close() {
        connectionState = PeerConnectionState.CLOSED
    }

    private fun checkConnected() {
        if (connectionState == PeerConnectionState.NEW && localDescription != null && remoteDescription != null && remoteCandidates > 0) {
            connectionState = PeerConnectionState.CONNECTED
            observer.onConnectionChange(connectionState)
        }
    }

    /** One section per kind in order; a kind with a local track sends it, otherwise only receives. */
    private fun writeSdp(kinds: List<String>) = buildString {
        append("v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
        kinds.forEachIndexed { index, kind ->
            append("m=$kind 9 UDP/TLS/RTP/SAVPF ${if (kind == "video") 96 else 111}\r\na=mid:$index\r\n")
            val local = localTracks.firstOrNull { it.first.kind() == kind }
            append(if (local != null) "a=msid:${local.second} ${local.first.id()}\r\na=sendrecv\r\n" else "a=recvonly\r\n")
        }
    }

    /** (kind, remote track id or null) per m-line. */
    private fun mediaLines(sdp: String): List<Pair<String, String?>> =
        sdp.split("m=").drop(1).map { section ->
            section.substringBefore(' ') to section.lineSequence().firstOrNull { it.startsWith("a=msid:") }?.trim()?.substringAfterLast(' ')
        }
}
