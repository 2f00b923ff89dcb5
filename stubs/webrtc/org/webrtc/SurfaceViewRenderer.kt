// Stand-in for the WebRTC library's SurfaceViewRenderer: a plain View that layouts can inflate. It
// has no frames to draw; it only records the video track attached to it and the mirror setting.
package org.webrtc

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SurfaceViewRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var track: VideoTrack? = null
        private set
    var isMirrored = false
        private set

    internal fun show(track: VideoTrack) {
        this.track = track
    }

    fun setMirror(mirror: Boolean) {
        isMirrored = mirror
    }

    /**
     * Only forgets the track, unlike the library's release, which also frees the renderer's EGL
     * resources.
     */
    fun release() {
        track = null
    }
}
