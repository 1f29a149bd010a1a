// Stand-in for the shared UI helper library: only the members this project calls.
package common

import android.content.Context

open class AppDialog(context: Context) : android.app.Dialog(context)

class Refresher(private val read: () -> Any?, private val publish: (Any?) -> Unit) {
    companion object {
        fun refresh(r: Refresher) = r.publish(r.read())
    }
}

fun interface CheckListener {
    fun onResult(result: Boolean)
}

class CheckTask(val target: Any?, val listener: CheckListener)

object Checker {
    fun check(target: Any?) = target is java.io.File && target.exists()
}
