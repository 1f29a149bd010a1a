// Stand-in for Compose UI's drag-start visitor: only the members this project calls.
package visitors

import draganddrop.DragAndDropNode
import kotlin.jvm.internal.Ref
import nodes.TraversalResult
import shared.DragAndDropEvent

class DragStartVisitor(
    event: DragAndDropEvent,
    root: DragAndDropNode,
    val isConsumed: Ref.BooleanRef,
) : (DragAndDropNode) -> TraversalResult {
    override fun invoke(node: DragAndDropNode): TraversalResult {
        if (!node.node.isAttached) return TraversalResult.SkipSubtreeAndContinueTraversal
        isConsumed.element = true
        return TraversalResult.ContinueTraversal
    }
}
