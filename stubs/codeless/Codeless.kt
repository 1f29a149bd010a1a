// Stand-in for the Facebook SDK's codeless event tracking: only the members this project calls.
package codeless

import android.widget.EditText

class ViewListener {
    val handled = mutableListOf<EditText>()

    fun handleEditText(view: EditText) {
        handled.add(view)
    }
}
