// Stand-in for the WebRTC library's media tracks: no media flows, so muting (setEnabled) has
// nothing to stop; a track has an id and a kind, and a video track shows on the renderers it is
// attached to.
package org.webrtc

open class MediaStreamTrack internal constructor(private val id: String, private val kind: String) {
    fun id(): String = id
    fun kind(): String = kind
    /**
     * Ignores enable and always returns true, unlike the library's track, which keeps the state
     * for enabled() to read back.
     */
    fun setEnabled(enable: Boolean): Boolean = true
}

class AudioTrack internal constructor(id: String) : MediaStreamTrack(id, "audio")

class VideoTrack internal constructor(id: String) : MediaStreamTrack(id, "video") {
    fun addSink(sink: SurfaceViewRenderer) = sink.show(this)
}
