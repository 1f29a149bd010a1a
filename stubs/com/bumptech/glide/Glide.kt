// Stand-in for R8-named library helpers (drag position and hit test, SDK restrictive mode): only the members this project calls.
package com.bumptech.glide

import android.graphics.PointF
import draganddrop.DragAndDropNode
import shared.DragAndDropEvent

object d_2 {
    fun b(node: DragAndDropNode, point: PointF): Boolean = node.isAttached && node.bounds.contains(point.x, point.y)
}

object e_2 {
    fun n(event: DragAndDropEvent): PointF = PointF(event.dragEvent.x, event.dragEvent.y)
}

object c_2 {
    var restrictive = false

    fun w(): Boolean = restrictive
}
