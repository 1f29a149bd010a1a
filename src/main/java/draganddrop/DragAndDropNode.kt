package draganddrop

import blocks.TargetSearchBlock

import kotlin.jvm.internal.Ref

import modifier.ModifierNode

import nodes.DelegatableDragAndDropNode
import nodes.DragAndDropTraversable
import nodes.LayoutNodeTraversal

import shared.DragAndDropEvent

/**
 * A drag-and-drop node that forwards events along its [parent] (the drop target found below
 * it) and its [child].
 */
class DragAndDropNode :
    ModifierNode(),
    DelegatableDragAndDropNode,
    DragAndDropTraversable {
    @JvmField
    var pointerId: Long = 0

    var parent: DragAndDropNode? = null
    var child: DragAndDropNode? = null

    override val kind: Any
        get() = DragAndDropNodeKind

    override fun setPointerId(id: Long) {
        pointerId = id
    }

    /**
     * Forwards the drag-started event to the child, or to the parent if there is no child.
     */
    fun dispatchDragStarted(event: DragAndDropEvent) {
        // The child's call returns Unit rather than null, so the parent is reached only when there
        // is no child.
        child?.dispatchDragStarted(event) ?: run {
            parent?.dispatchDragStarted(event)
        }
    }

    /**
     * Forwards the drop to the parent, or to the child if there is no parent.
     *
     * @return true if this drop is consumed.
     */
    fun dispatchDrop(event: DragAndDropEvent): Boolean {
        // Because the parent's result is never null, a parent that returns false still decides;
        // the child is asked only when there is no parent.
        return parent?.dispatchDrop(event) ?: child?.dispatchDrop(event) ?: false
    }

    /**
     * Callback invoked when the [event] is entered into the node.
     */
    fun dispatchDragEntered(event: DragAndDropEvent) {
        child?.dispatchDragEntered(event) ?: run {
            parent?.dispatchDragEntered(event)
        }
    }

    /**
     * Callback invoked when the [event] is exited from the [DragAndDropNode].
     */
    fun dispatchDragExited(event: DragAndDropEvent) {
        // Propagate the exit to the child and to the current parent, then forget the parent.
        child?.dispatchDragExited(event)
        parent?.dispatchDragExited(event)
        // Cleared so the next move searches for a target again instead of reusing the old one.
        parent = null
    }

    /**
     * Callback invoked when the [event] is being moved.
     */
    fun dispatchDragMoved(event: DragAndDropEvent) {
        // Reuse the current parent when it passes the check for this event; otherwise search
        // the subtree for a new target while the node is attached.
        val newParent =
            (parent?.takeIf { com.bumptech.glide.d_2.b(it, com.bumptech.glide.e_2.n(event)) } ?: run {
            // A detached node finds no target, which counts as having lost any previous one.
            if (node.isAttached) {
                val dragAndDropTarget = Ref.ObjectRef<DelegatableDragAndDropNode?>()
                LayoutNodeTraversal.traverse(
                    this@DragAndDropNode,
                    TargetSearchBlock(
                        dragAndDropTarget,
                        this@DragAndDropNode,
                        event,
                        13
                    )
                )
                // Stays null when the traversal finds no target.
                dragAndDropTarget.element
            } else {
                null
            }
        }) as DragAndDropNode?
        when {
            newParent != null && parent == null -> {
                // A target appeared: enter and move into it, and let the child exit.
                newParent.dispatchDragEntered(event)
                newParent.dispatchDragMoved(event)
                child?.dispatchDragExited(event)
            }
            // Target lost: re-enter the child and move it, then let the old target exit.
            newParent == null && parent != null -> {
                child?.run {
                    dispatchDragEntered(event)
                    dispatchDragMoved(event)
                }
                parent?.dispatchDragExited(event)
            }
            // Target node is different. We dispatch exit event to the previous target and
            // dispatch the enter event to the new target.
            newParent != parent -> {
                newParent?.run {
                    dispatchDragEntered(event)
                    dispatchDragMoved(event)
                }
                parent?.dispatchDragExited(event)
            }
            // Same target as before: keep moving within it.
            newParent != null -> newParent.dispatchDragMoved(event)
            // No target before or now: forward the move to the child.
            else -> child?.dispatchDragMoved(event)
        }
        // Updated only after dispatching, so every branch above compares against the previous
        // target.
        parent = newParent
    }

    /**
     * Drops both links so a detached node holds no references into the tree.
     */
    override fun onDetach() {
        child = null
        parent = null
    }
}
