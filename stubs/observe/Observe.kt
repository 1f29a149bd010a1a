// Stand-in for CameraX's observable state observer: only the members this project calls.
package observe

import observed.ObservedValue

fun interface StateObserver {
    fun onChanged(value: ObservedValue)
}
