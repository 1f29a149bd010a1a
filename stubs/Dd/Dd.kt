// Stand-in for a logging and set-building helper: only the members this project calls.
package Dd

import android.util.Log

object a_2 {
    fun H(tag: String, msg: String, e: Throwable) {
        Log.w(tag, msg, e)
    }

    fun f(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun c(builder: od.i_2): Set<Int> = builder.e.keys.map { it as Int }.toSet()
}
