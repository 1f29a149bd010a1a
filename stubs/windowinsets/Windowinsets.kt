// Stand-in for androidx.core's WindowInsetsControllerCompat: only the members this project calls.
package windowinsets

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class InsetsControllerWrapper(private val view: View) {
    private val imm get() = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun showIme() {
        imm.showSoftInput(view, 0)
    }

    fun hideIme() {
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
