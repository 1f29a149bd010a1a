// Stand-in for CameraX's camera provider: only the members this project calls.
package Cc

import android.content.Context
import com.google.common.util.concurrent.ListenableFuture

class f_2 {
    val a = Any()
    var b_3: Any? = null
    var c: ListenableFuture<*>? = null
    var d: Any? = null
    var e: Context? = null
    val g = HashMap<Any?, Any?>()
    val h = HashSet<Any?>()
    val i = ArrayList<Any?>()

    fun h(cameraX: O.D_2?, context: Context?) {
        d = cameraX
        e = context
    }
}
