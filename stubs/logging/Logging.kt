// Stand-in for CameraX's logger: only the members this project calls.
package logging

import android.util.Log

object Logger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun logError(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }
}
