package app.dispatch2

import android.view.View

class SettingsViewHolder(val controls: PlayerControls, val itemView: View) {
  var bindingAdapterPosition = -1

  init {
    itemView.setOnClickListener(DispatchClickListener(this, 2))
  }
}
