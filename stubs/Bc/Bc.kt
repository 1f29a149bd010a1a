// Stand-in for CameraX's shutdown resolver: only the members this project calls.
package Bc

import androidx.concurrent.futures.j_2

class a_2(val owner: Any?, val kind: Int) {
    fun a(completer: j_2) {
        (owner as O.D_2).e.removeCallbacksAndMessages(null)
        completer.b(null)
    }
}
