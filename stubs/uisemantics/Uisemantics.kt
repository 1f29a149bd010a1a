// Stand-in for Compose's semantics tree: only the members this project calls.
package uisemantics

import android.graphics.RectF
import uinode.LayoutNode

object SemanticsKeys {
    const val TEXT = "Text"
    const val EDITABLE_TEXT = "EditableText"
    const val PASSWORD = "Password"
    const val IMAGE = "Image"
    const val TEST_TAG = "TestTag"
}

class SemanticsConfig(val props: Map<String, Any?>)

class SemanticsItem(val layoutNode: LayoutNode, val config: SemanticsConfig, val bounds: RectF)

object SemanticsTree {
    /**
     * Ignores mergingEnabled, so config never merges descendants' properties as Compose's merged
     * semantics nodes do.
     */
    fun createNode(layoutNode: LayoutNode, mergingEnabled: Boolean) = SemanticsItem(layoutNode, SemanticsConfig(layoutNode.props), layoutNode.bounds)

    fun collectNodes(into: MutableMap<Int, SemanticsItem>, node: SemanticsItem) {
        into[node.layoutNode.id] = node
        node.layoutNode.children.filterNot { it.isDetached }.forEach { collectNodes(into, createNode(it, true)) }
    }
}
