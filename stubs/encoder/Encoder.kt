// Stand-in for CameraX's video encoder (R8 build, states unboxed to ordinal + 1): only the members this project calls.
package encoder

import android.util.Log
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor
import media.FormatUpdate
import observe.StateObserver

class EncodedData

class EncodedOutput

interface EncoderListener {
    fun onFormatUpdate(update: FormatUpdate)
    fun onOutput(output: EncodedOutput)
}

class Encoder(val tag: String, var listener: EncoderListener, var listenerExecutor: Executor) {
    val encodedDataSet = HashSet<EncodedData>()
    val pendingFutures = HashSet<CallbackToFutureAdapter.Completer<*>>()
    val lock = Any()
    var state = 1

    /**
     * Only sets the error state and logs here, whereas CameraX's encoder also reports the error to
     * its encoder callback.
     */
    fun handleError(code: Int, message: String?, cause: Throwable?) {
        state = 8
        Log.e(tag, "Encoder error $code: $message", cause)
    }
}

class EncoderCallback(val encoder: Encoder) {
    var hasReset = false
}

class ObserverRegistry {
    val observers = HashMap<StateObserver, Executor>()
}
