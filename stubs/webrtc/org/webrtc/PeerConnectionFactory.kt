// Stand-in for the WebRTC library's PeerConnectionFactory (its native engine cannot load here):
// makes the local tracks and the peer connections below, none of which carries media.
package org.webrtc

class PeerConnectionFactory {
    fun createAudioTrack(id: String): AudioTrack = AudioTrack(id)
    fun createVideoTrack(id: String): VideoTrack = VideoTrack(id)
    fun createPeerConnection(observer: PeerConnection.Observer): PeerConnection = PeerConnection(observer)
}
