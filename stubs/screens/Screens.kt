// Stand-in for the screen presenter library: only the members this project calls.
package screens

import android.app.Activity
import android.widget.TextView

class ScreenPresenter(private val activity: Activity, private val view: TextView, var state: Any?) {
    fun close() = activity.finish()

    fun update() {
        view.text = state.toString()
    }
}
