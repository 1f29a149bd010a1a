// Stand-in for Compose UI's Modifier.Node: only the members this project calls.
package modifier

import android.graphics.RectF

abstract class ModifierNode {
    val children = mutableListOf<ModifierNode>()
    var isAttached = false
    var bounds = RectF()
    val node: ModifierNode get() = this

    open fun onDetach() {}
}
