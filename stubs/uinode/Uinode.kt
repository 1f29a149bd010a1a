// Stand-in for Compose's layout nodes: only the members this project calls.
package uinode

import android.graphics.RectF

class LayoutNode(val id: Int, val props: Map<String, Any?>, val bounds: RectF, val children: List<LayoutNode> = emptyList(), val isDetached: Boolean = false)

class SemanticsOwner(val rootNode: LayoutNode)

interface SemanticsRoot {
    val semanticsOwner: SemanticsOwner?
}
