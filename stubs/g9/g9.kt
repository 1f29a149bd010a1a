// Stand-in for AndroidX's callback-to-future adapter: only the members this project calls.
package g9

import androidx.concurrent.futures.j_2
import com.google.common.util.concurrent.ListenableFuture

object a_2 {
    fun l(resolver: Bc.a_2): ListenableFuture<Any?> {
        val completer = j_2()
        resolver.a(completer)
        return Z.i_2(completer.future)
    }
}
