// Stand-in for the crash reporter's monitor: only the members this project calls.
package crash

class CrashMonitor {
    val recorded = mutableListOf<Throwable>()
    val flushed = mutableListOf<Throwable>()

    fun refresh() {
        flushed += recorded
        recorded.clear()
    }
}
