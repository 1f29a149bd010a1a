/*
 * Slides the overflow row sideways and hides the controls after inactivity. Each animator scales
 * translationX by the overflow width, and resetTimeouts restarts a five-second countdown to GONE.
 */
package app.dispatch2

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

import com.gaft.photoeraser.R

/** Slides the overflow of the player controls in and out, and hides the controls after a timeout. */
class ControlsAnimator(private val controls: View, private val overflow: View) {
    private val hide = Runnable { controls.visibility = View.GONE }
    /**
     * Runs from 1 to 0, so the overflow moves from one full width of offset back to its laid-out
     * place; the hide animator runs the reverse.
     */
    val showAnimator: Animator = slide(1f, 0f)
    val hideAnimator: Animator = slide(0f, 1f)

    init {
        for (id in intArrayOf(R.id.pre, R.id.next)) controls.findViewById<View>(id)!!.setOnClickListener(DispatchClickListener(this, 4))
    }

    fun resetTimeouts() {
        controls.removeCallbacks(hide)
        controls.postDelayed(hide, 5000)
    }

    private fun slide(from: Float, to: Float) =
        ValueAnimator.ofFloat(from, to).apply { addUpdateListener { overflow.translationX = overflow.width * it.animatedValue as Float } }
}
