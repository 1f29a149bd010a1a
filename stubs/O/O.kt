// Stand-in for CameraX's core instance: only the members this project calls.
package O

import android.os.Handler
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class n_2 {
    val n: MutableList<Any?> = ArrayList()
}

class D_2(val e: Handler, val r: Any?) {
    val n = n_2()
    val b_3 = Any()
    var p = 1
    var q: ListenableFuture<*> = Futures.immediateFuture(null)

    init {
        levels.add(r)
    }

    companion object {
        val levels = ArrayList<Any?>()

        fun a(level: Any?) {
            levels.remove(level)
        }
    }
}

object y_2 {
    fun d(state: Int): Int = if (state == 0) throw NullPointerException() else state - 1
}
