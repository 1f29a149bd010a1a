package app.dispatch2

import android.view.View

/** Applies the view's visibility as its alpha, animated or at once. */
class ViewStateUpdater(private val view: View) {
    var visible = true

    fun update(animate: Boolean) {
        val alpha = if (visible) 1f else 0f
        if (animate) view.animate().alpha(alpha) else view.alpha = alpha
    }
}
