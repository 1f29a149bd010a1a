// Stand-in for AppCompat's menus: only the members this project calls.
package q

import android.os.Handler
import android.view.Menu

abstract class l_2 : Menu {
    val p = ArrayList<w_2>()

    open fun k(): l_2 = this

    fun c(closeAllMenus: Boolean) {
        // No reentrancy guard, unlike AppCompat's MenuBuilder.close.
        for (cb in p) cb.b(this, closeAllMenus)
    }
}

abstract class D_2(val h0: l_2, val i0: Any?) : l_2() {
    override fun k() = h0.k()
}

class e_2(val b: l_2)

class f_2(val f: Handler) {
    val r_3 = ArrayList<e_2>()
}

class n_2

interface w_2 {
    fun b(menu: l_2, allMenusAreClosing: Boolean)
    fun j(menu: l_2): Boolean
}
