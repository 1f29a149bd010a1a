// Stand-in for AndroidX CoordinatorLayout: only the members this project calls.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup

class CoordinatorLayout(context: Context) : ViewGroup(context) {
    var U: J2.F0_2? = null
    var V = false

    open class Behavior {
        open fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: J2.F0_2): J2.F0_2 = insets
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each child fills the layout here, unlike CoordinatorLayout's gravity-based placement.
        for (i in 0 until childCount) getChildAt(i).layout(0, 0, r - l, b - t)
    }
}
