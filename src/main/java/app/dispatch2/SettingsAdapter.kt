/*
 * Feeds the settings popup with a new TextView for each title. The row shows the title and, once a
 * subtitle is set, the subtitle on a second line.
 */
package app.dispatch2

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** The main settings list of the player controls, with a subtitle for each row. */
class SettingsAdapter(private val controls: PlayerControls, private val titles: Array<String>) : BaseAdapter() {
    val subTexts = arrayOfNulls<String>(titles.size)

    override fun getCount() = titles.size

    override fun getItem(position: Int) = titles[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = TextView(parent.context)
        row.text = listOfNotNull(titles[position], subTexts[position]).joinToString("\n")
        // The holder is built only to attach a click listener that carries this row's position;
        // the row does not keep it, and convertView is never reused.
        SettingsViewHolder(controls, row).bindingAdapterPosition = position
        return row
    }
}
