// Stand-in for AppCompat's delegate: only the members this project calls.
package n

import android.view.Window

class w_2(val T: Window) {
    fun r(menu: q.l_2) {
        T.callback?.onPanelClosed(108, menu)
    }
}
