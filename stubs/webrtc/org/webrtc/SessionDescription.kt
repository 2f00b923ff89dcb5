// Stand-in for the WebRTC library's org.webrtc.SessionDescription (the Android library's native
// engine cannot load here): an SDP text with its type.
package org.webrtc

class SessionDescription(@JvmField val type: Type, @JvmField val description: String) {
    /**
     * Only two types, unlike the library's enum, which also has PRANSWER and ROLLBACK.
     */
    enum class Type { OFFER, ANSWER }
}
