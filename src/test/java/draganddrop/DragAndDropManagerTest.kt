/*
 * Checks how DragAndDropManager routes drag events through a fixed tree. Root holds a (0 to 100)
 * containing a1 (0 to 50), and b (200 to 300) containing b1 (200 to 250). Each bounds is a square,
 * so a drag at p on both axes falls in every node whose range covers p. Tests read the chosen path
 * from the parent fields: after a location at 10, root.parent is a and a.parent is a1. Exit and
 * end events clear those links.
 */
package draganddrop

import android.graphics.RectF
import android.view.DragEvent
import android.view.DragEvent.*
import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DragAndDropManagerTest {
    val m = DragAndDropManager()
    val root = m.rootDragAndDropNode
    /**
     * Builds an attached node whose bounds run from (l,l) to (r,r).
     */
    fun n(l: Int, r: Int, vararg kids: DragAndDropNode) = DragAndDropNode().apply {
        isAttached = true
        bounds = RectF(l.toFloat(), l.toFloat(), r.toFloat(), r.toFloat())
        children += kids
    }
    val a1 = n(0, 50)
    val a = n(0, 100, a1)
    val b1 = n(200, 250)
    val b = n(200, 300, b1)
    init { root.isAttached = true; root.children += listOf(a, b) }

    /**
     * Sends an event at (p,p) with no data and returns onDrag's result.
     */
    fun drag(action: Int, p: Int = 0) = m.onDrag(View(RuntimeEnvironment.getApplication()),
        DragEvent.obtain(action, p.toFloat(), p.toFloat(), 0f, 0f, 0, null, null, null, null, null, false))

    @Test fun startedIsTrueOnlyWithAnAttachedNode() {
        assertTrue(drag(ACTION_DRAG_STARTED))
        listOf(root, a, a1, b, b1).forEach { it.isAttached = false }
        assertFalse(drag(ACTION_DRAG_STARTED))
    }

    @Test fun locationEntersKeepsSwitchesAndExitsTargets() {
        assertFalse(drag(ACTION_DRAG_LOCATION, 10))
        assertSame(a, root.parent); assertSame(a1, a.parent)
        // 70 is inside a but outside a1, so root keeps a while a's link to a1 is cleared.
        drag(ACTION_DRAG_LOCATION, 70)
        assertSame(a, root.parent); assertNull(a.parent)
        drag(ACTION_DRAG_LOCATION, 10)
        drag(ACTION_DRAG_LOCATION, 220)
        assertSame(b, root.parent); assertSame(b1, b.parent); assertNull(a.parent)
        // 500 lies outside both subtrees, so every link on the path is cleared.
        drag(ACTION_DRAG_LOCATION, 500)
        assertNull(root.parent); assertNull(b.parent)
    }

    @Test fun enteredKeepsAndExitedForgetsTheTarget() {
        drag(ACTION_DRAG_LOCATION, 10)
        assertFalse(drag(ACTION_DRAG_ENTERED))
        assertSame(a, root.parent); assertSame(a1, a.parent)
        assertFalse(drag(ACTION_DRAG_EXITED))
        assertNull(root.parent); assertNull(a.parent)
    }

    @Test fun dropAnswersFromTheTargetAndEndedClearsAttachedLinks() {
        drag(ACTION_DRAG_LOCATION, 10)
        assertFalse(drag(ACTION_DROP, 10))
        a1.child = b1
        b.isAttached = false; b.parent = b1
        m.interestedNodes.add(a)
        // ENDED clears links on attached nodes only: detached b keeps its link to b1, and
        // interestedNodes is emptied.
        assertFalse(drag(ACTION_DRAG_ENDED))
        assertNull(root.parent); assertNull(a.parent); assertNull(a1.child)
        assertSame(b1, b.parent); assertTrue(m.interestedNodes.isEmpty())
        // An unknown action gives false.
        assertFalse(drag(99))
    }
}
