// Stand-in for Guava's futures: only the members this project calls.
package Z

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.Future

interface c_2<V> {
    fun onSuccess(result: V)
    fun onFailure(e: Throwable)
}

class i_2(val f: CompletableFuture<Any?>) : ListenableFuture<Any?>, Future<Any?> by f {
    override fun addListener(listener: Runnable, executor: Executor) {
        f.whenComplete { _, _ -> executor.execute(listener) }
    }

    companion object {
        @JvmField val c = i_2(CompletableFuture.completedFuture(null))
    }
}
