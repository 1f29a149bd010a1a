// Stand-in for Compose's InputMethodManagerImpl: only the members this project calls.
package keyboard

import android.content.Context
import android.view.View

class InputMethodManagerWrapper(val view: View) {
    val lazyManager = lazy { view.context.getSystemService(Context.INPUT_METHOD_SERVICE) }
    val keyboardVisibility = softkeyboard.KeyboardVisibility(view)
}
