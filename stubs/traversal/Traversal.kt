// Stand-in for Compose UI's drag-end visitor: only the members this project calls.
package traversal

import draganddrop.DragAndDropNode
import nodes.TraversalResult
import shared.DragAndDropEvent

class DragEndVisitor(event: DragAndDropEvent, kind: Int) : (DragAndDropNode) -> TraversalResult {
    override fun invoke(node: DragAndDropNode): TraversalResult {
        if (!node.node.isAttached) return TraversalResult.SkipSubtreeAndContinueTraversal
        node.child = null
        node.parent = null
        return TraversalResult.ContinueTraversal
    }
}
