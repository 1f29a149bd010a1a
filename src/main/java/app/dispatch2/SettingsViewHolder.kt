package app.dispatch2

import android.view.View

/** One row of the main settings list and its position. */
class SettingsViewHolder(val controls: PlayerControls, val itemView: View) {
    var bindingAdapterPosition = -1

    init {
        itemView.setOnClickListener(DispatchClickListener(this, 2))
    }
}
