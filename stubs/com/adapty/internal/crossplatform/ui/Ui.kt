// Stand-in for Adapty's cross-platform UI: only the members this project calls.
package com.adapty.internal.crossplatform.ui

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity

class FlowView(private val step: () -> Unit) {
    companion object {
        fun a(v: FlowView) = v.step()
    }
}

class AdaptyUiDialogConfig(val title: String)

class AdaptyUiDialog(context: Context, config: AdaptyUiDialogConfig) : Dialog(context) {
    init {
        setTitle(config.title)
    }

    fun interface Listener {
        fun onShown(dialog: AdaptyUiDialog)
    }
}

class CrossplatformUiHelper {
    companion object {
        fun i(helper: CrossplatformUiHelper, listener: AdaptyUiDialog.Listener, config: AdaptyUiDialogConfig, activity: FragmentActivity) {
            AdaptyUiDialog(activity, config).apply { show() }.also(listener::onShown)
        }
    }
}
