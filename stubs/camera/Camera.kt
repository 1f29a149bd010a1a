// Stand-in for the camera library's capture wrappers: only the members this project calls.
package camera

import android.hardware.camera2.CameraCaptureSession

class CaptureCallbackWrapper(val callback: CameraCaptureSession.CaptureCallback)

class CaptureStatus(val frameNumber: Long)
