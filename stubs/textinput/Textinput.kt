// Stand-in for Compose's TextInputServiceAndroid: only the members this project calls.
package textinput

import android.view.View

class TextInputHandler(val view: View, val inputMethodManager: keyboard.InputMethodManagerWrapper, val commandQueue: vectors.ObjectVector) {
    var frameCallback: Runnable? = null
}
