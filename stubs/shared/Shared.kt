// Stand-in for shared library types (Compose drag event, CameraX encoder state names): only the members this project calls.
package shared

import android.view.DragEvent

class DragAndDropEvent(val dragEvent: DragEvent)

object StateNames {
    private val names = arrayOf(
        "CONFIGURED", "STARTED", "PAUSED", "STOPPING", "PENDING_START",
        "PENDING_START_PAUSED", "PENDING_RELEASE", "ERROR", "RELEASED"
    )

    fun nameOf(state: Int): String = names.getOrElse(state - 1) { "$state" }
}
