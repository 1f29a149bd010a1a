// Stand-in for the GL render pipeline: only the members this project calls.
package renderer

import java.io.Closeable

class RenderTarget : Closeable {
    var open = true

    override fun close() {
        open = false
    }
}

class RenderWorker : Thread() {
    @Volatile
    var stopRequested = false
    private val lock = Object()

    fun signal() = synchronized(lock) { lock.notifyAll() }

    override fun run() = synchronized(lock) {
        while (!stopRequested) lock.wait()
    }
}
