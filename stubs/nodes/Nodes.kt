// Stand-in for Compose UI's node traversal: only the members this project calls.
package nodes

import draganddrop.DragAndDropNode
import modifier.ModifierNode

enum class TraversalResult { ContinueTraversal, SkipSubtreeAndContinueTraversal, CancelTraversal }

interface DelegatableDragAndDropNode {
    fun setPointerId(id: Long)
}

interface DragAndDropTraversable {
    val kind: Any
}

object LayoutNodeTraversal {
    fun traverse(node: DragAndDropNode, block: (DragAndDropNode) -> TraversalResult) {
        // Walks only the children lists of ModifierNode, not Compose's layout node tree.
        fun visit(parent: ModifierNode): Boolean = parent.children.all {
            val result = if (it is DragAndDropNode && it.kind == node.kind) block(it) else TraversalResult.ContinueTraversal
            result == TraversalResult.SkipSubtreeAndContinueTraversal ||
                result == TraversalResult.ContinueTraversal && visit(it)
        }
        visit(node)
    }
}
