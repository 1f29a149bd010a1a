// Stand-in for CameraX's shutdown resolver: only the members this project calls.
package Bc

import androidx.concurrent.futures.CallbackToFutureAdapter

class a_2(val owner: Any?, val kind: Int) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        (owner as O.D_2).e.removeCallbacksAndMessages(null)
        completer.set(null)
        return null
    }
}
