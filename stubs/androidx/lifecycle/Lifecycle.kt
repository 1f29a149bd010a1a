// Stand-in for lifecycle-process's ProcessLifecycleOwner: only the members this project calls.
package androidx.lifecycle

class J_2(val f: ProcessEventRegistry) {
    var a = 0
    var b = 0
    var c = true
    var d = true
}

class ProcessEventRegistry {
    val observers = mutableListOf<(Lifecycle.Event) -> Unit>()

    fun e(event: Lifecycle.Event) {
        observers.forEach { it(event) }
    }
}
