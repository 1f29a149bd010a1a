// Stand-in for androidx.concurrent's future completer: only the members this project calls.
package androidx.concurrent.futures

import java.util.concurrent.CompletableFuture

class j_2 {
    val future = CompletableFuture<Any?>()

    fun b(value: Any?): Boolean = future.complete(value)

    fun d(t: Throwable): Boolean = future.completeExceptionally(t)
}
