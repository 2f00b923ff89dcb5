// Stand-in for the WebRTC library's org.webrtc.IceCandidate: one candidate line of an m-line.
package org.webrtc

class IceCandidate(@JvmField val sdpMid: String, @JvmField val sdpMLineIndex: Int, @JvmField val sdp: String)
