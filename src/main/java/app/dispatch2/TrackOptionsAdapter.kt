/*
 * Lists track labels for the settings popup. Only row 0 gets a click listener, and it dispatches
 * the reset kind passed in: 3 for the primary list and 1 for the secondary list in PlayerControls.
 */
package app.dispatch2

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** A track list of the settings; its first row resets the track choice. */
class TrackOptionsAdapter(val controls: PlayerControls, private val resetKind: Int, val labels: MutableList<String>) : BaseAdapter() {
    override fun getCount() = labels.size

    override fun getItem(position: Int) = labels[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = TextView(parent.context).apply {
        text = labels[position]
        if (position == 0) setOnClickListener(DispatchClickListener(this@TrackOptionsAdapter, resetKind))
    }
}
