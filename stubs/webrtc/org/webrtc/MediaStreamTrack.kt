// Stand-in for the WebRTC library's media tracks: no media flows; a track has an id, a kind, an
// enabled flag (mute), and a video track shows on the renderers it is attached to.
package org.webrtc

open class MediaStreamTrack internal constructor(private val id: String, private val kind: String) {
    private var enabled = true

    fun id(): String = id
    fun kind(): String = kind
    fun enabled(): Boolean = enabled
    fun setEnabled(enable: Boolean): Boolean {
        enabled = enable
        return true
    }
}

class AudioTrack internal constructor(id: String) : MediaStreamTrack(id, "audio")

class VideoTrack internal constructor(id: String) : MediaStreamTrack(id, "video") {
    fun addSink(sink: SurfaceViewRenderer) = sink.show(this)
}
