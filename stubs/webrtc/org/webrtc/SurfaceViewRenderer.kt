// Stand-in for the WebRTC library's SurfaceViewRenderer: a plain View that layouts can inflate. It
// has no frames to draw: it is filled with one colour per attached video track, dark when none.
package org.webrtc

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

class SurfaceViewRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var track: VideoTrack? = null
        private set
    var isMirrored = false
        private set

    internal fun show(track: VideoTrack) {
        this.track = track
        invalidate()
    }

    fun setMirror(mirror: Boolean) {
        isMirrored = mirror
    }

    fun release() {
        track = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(track?.let { Color.HSVToColor(floatArrayOf((it.id().hashCode() and 0xff) * 360f / 256, 0.5f, 0.6f)) } ?: Color.DKGRAY)
    }
}
