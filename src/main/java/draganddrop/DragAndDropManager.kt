/*
 * Listens for platform drag events on a view and routes them into a tree of drag-and-drop nodes
 * rooted at rootDragAndDropNode. A drag start walks the tree with a visitor that records whether
 * any node consumed it, then notifies each node in interestedNodes. A drag end walks the tree
 * again and empties that set. Drops, enters, exits and moves go straight to the root, which
 * forwards them along its parent and child links.
 */
package draganddrop

import android.view.DragEvent
import android.view.View

import androidx.compose.ui.draganddrop.`AndroidDragAndDropManager$modifier$1`

import kotlin.jvm.internal.Ref

import nodes.LayoutNodeTraversal
import nodes.TraversalResult

import sets.NodeSet
import sets.NodeSetIterator

import shared.DragAndDropEvent

import traversal.DragEndVisitor

import visitors.DragStartVisitor

class DragAndDropManager :
    View.OnDragListener,
    DragAndDropTarget {
    /**
     * The root has pointer id 0 and receives every event that does not start a traversal.
     */
    val rootDragAndDropNode =
        DragAndDropNode().also { it.pointerId = 0 }
    /**
     * Cleared on each drag end, so every drag starts with an empty set.
     */
    val interestedNodes = NodeSet(0)
    val modifier = `AndroidDragAndDropManager$modifier$1`(this)

    override fun onDrag(view: View, event: DragEvent): Boolean {
        val dragEvent = DragAndDropEvent(event)
        return when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                val isConsumed = Ref.BooleanRef()
                val traverseBlock = DragStartVisitor(
                    dragEvent,
                    rootDragAndDropNode,
                    isConsumed,
                )
                // Visit the root first, and its subtree only if the traversal should continue.
                if (traverseBlock(rootDragAndDropNode) == TraversalResult.ContinueTraversal) {
                    LayoutNodeTraversal.traverse(rootDragAndDropNode, traverseBlock)
                }
                // For ACTION_DRAG_STARTED, Android treats a false return as this view declining
                // the rest of the drag.
                val consumed = isConsumed.element
                val iterator = NodeSetIterator(interestedNodes)
                while (iterator.hasNext()) {
                    (iterator.next() as DragAndDropNode).dispatchDragStarted(dragEvent)
                }
                consumed
            }

            DragEvent.ACTION_DROP -> rootDragAndDropNode.dispatchDrop(event = dragEvent)

            DragEvent.ACTION_DRAG_ENDED -> {
                // Visit the root first, and its subtree only if the traversal should continue.
                val traverseBlock = DragEndVisitor(
                    dragEvent,
                    1
                )
                if (traverseBlock(rootDragAndDropNode) == TraversalResult.ContinueTraversal) {
                    LayoutNodeTraversal.traverse(rootDragAndDropNode, traverseBlock)
                }
                interestedNodes.clear()
                // Only the start and drop actions return a computed result; every other action
                // returns false.
                false
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                rootDragAndDropNode.dispatchDragEntered(event = dragEvent)
                false
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                rootDragAndDropNode.dispatchDragExited(event = dragEvent)
                false
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                rootDragAndDropNode.dispatchDragMoved(event = dragEvent)
                false
            }

            else -> false
        }
    }
}
