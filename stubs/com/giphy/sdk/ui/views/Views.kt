// Stand-in for the Giphy SDK's UI views: only the members this project calls.
package com.giphy.sdk.ui.views

import android.view.View

class GPHMediaTypeView {
    var selected: Any? = null

    companion object {
        fun g(view: GPHMediaTypeView, clicked: View) {
            view.selected = clicked.tag
        }
    }
}

class GPHVideoControls : callbacks.ControlsAction {
    var muted = false

    companion object {
        fun d(action: callbacks.ControlsAction, view: View) {
            val controls = action as GPHVideoControls
            controls.muted = !controls.muted
        }
    }
}

class GiphyDialogFragment {
    var dismissed = false

    companion object {
        fun i(fragment: GiphyDialogFragment, view: View) {
            fragment.dismissed = true
        }
    }
}

class UserProfileInfoDialog {
    var dismissed = false
    var expanded = false

    companion object {
        fun c(dialog: UserProfileInfoDialog, view: View) {
            dialog.dismissed = true
        }

        fun a(dialog: UserProfileInfoDialog) {
            dialog.expanded = true
        }
    }
}

class GPHVideoPlayerView {
    var loading = true

    companion object {
        fun a(view: GPHVideoPlayerView) {
            view.loading = false
        }
    }
}

class GiphySearchBar {
    var keyboardRequested = false

    companion object {
        fun k(bar: GiphySearchBar) {
            bar.keyboardRequested = true
        }
    }
}

class GifView

interface GPHSearchGridCallback {
    fun didLongPressCell(cell: GifView)
    fun didTapUsername(username: String)
    fun didScroll(dx: Int, dy: Int)
}
