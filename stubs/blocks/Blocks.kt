// Stand-in for Compose UI's drop-target search: only the members this project calls.
package blocks

import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import draganddrop.DragAndDropNode
import kotlin.jvm.internal.Ref
import nodes.DelegatableDragAndDropNode
import nodes.TraversalResult
import shared.DragAndDropEvent

class TargetSearchBlock(
    val result: Ref.ObjectRef<DelegatableDragAndDropNode?>,
    origin: DragAndDropNode,
    val event: DragAndDropEvent,
    kind: Int,
) : (DragAndDropNode) -> TraversalResult {
    override fun invoke(candidate: DragAndDropNode): TraversalResult {
        if (!d_2.b(candidate, e_2.n(event))) return TraversalResult.ContinueTraversal
        result.element = candidate
        return TraversalResult.CancelTraversal
    }
}
