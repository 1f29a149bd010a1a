// Stand-in for CoordinatorLayout's layout params: only the members this project calls.
package t2

import android.view.ViewGroup

class d_2(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    var a: androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior? = null
}
