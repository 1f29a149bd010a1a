// Stand-in for Compose's ripple host view: only the members this project calls.
package androidx.compose.material.ripple

import android.content.Context
import android.view.View

class RippleHostView(context: Context) : View(context) {
    var resetRequest: Runnable? = null

    companion object {
        fun a(view: RippleHostView) {
            view.isPressed = false
            view.resetRequest = null
        }
    }
}
