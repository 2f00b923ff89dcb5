// Stand-in for the WebRTC library's camera capturer: no device, only which camera is in use.
package org.webrtc

class CameraVideoCapturer {
    var isFrontFacing = true
        private set

    /**
     * Flips at once, unlike the library's switchCamera, which reports through a
     * CameraSwitchHandler.
     */
    fun switchCamera() {
        isFrontFacing = !isFrontFacing
    }
}
