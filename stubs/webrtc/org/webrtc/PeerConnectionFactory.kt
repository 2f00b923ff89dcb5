// Stand-in for the WebRTC library's PeerConnectionFactory (its native engine cannot load here):
// makes the local tracks and the peer connections below, none of which carries media. The shapes
// of these classes (constructors, parameters, members) are this stand-in's own, made for
// WebRtcManager, not the real library's (which builds the factory, takes media sources and an
// RTCConfiguration, and has many more members).
package org.webrtc

class PeerConnectionFactory {
    fun createAudioTrack(id: String): AudioTrack = AudioTrack(id)
    fun createVideoTrack(id: String): VideoTrack = VideoTrack(id)
    fun createPeerConnection(observer: PeerConnection.Observer): PeerConnection = PeerConnection(observer)
}
