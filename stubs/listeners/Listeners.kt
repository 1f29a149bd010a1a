// Stand-in for the camera library's result listener: only the members this project calls.
package listeners

import camera.CaptureStatus
import errors.RequestError

interface ResultListener {
    fun onResult(requestId: Int, status: CaptureStatus)
    fun onError(requestId: Int, error: RequestError)
}
