// Stand-in for AndroidX core's window insets: only the members this project calls.
package J2

import android.view.View

data class C0_2(val top: Int, val consumed: Boolean) {
    fun o() = consumed
}

data class F0_2(val a: C0_2) {
    fun d() = a.top
}

interface u_2 {
    fun g(view: View, insets: F0_2): F0_2
}
