package app.dispatch2

import common.AppDialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.gaft.photoeraser.R
import com.gaft.photoeraser.RepairActivity
import com.giphy.sdk.ui.pagination.NetworkStateItemViewHolder
import com.giphy.sdk.ui.views.GPHMediaTypeView
import com.giphy.sdk.ui.views.GPHVideoControls
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.giphy.sdk.ui.views.UserProfileInfoDialog

import playback.TrackSettings

/**
 * Handles one fixed click action against target, chosen by kind. The target must match the cast
 * for that kind. Every kind above 14 opens the store page.
 */
class DispatchClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val t = target
        // The kind selects which action handles the click.
        when (kind) {
            0 -> {
                val d = t as PlayerControls
                d.setToggled(!d.toggled)
            }
            1 -> {
                val d = t as TrackOptionsAdapter
                // Without a player, or when command 29 is unavailable, nothing changes and the
                // settings window stays open.
                if (d.controls.player != null && (d.controls.player as playerbase.BasePlayerApi).isCommandAvailable(29)) {
                    val current = (d.controls.player as playerimpl.PlayerEngine).getTrackSettings()
                    val builder = trackselection.SelectorSettingsBuilder(current as trackselection.SelectorSettings)
                    // Overrides of track type 1 are cleared and the type re-enabled before the new
                    // settings are applied.
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    val parameters: TrackSettings = builder.build()
                    (d.controls.player as playerimpl.PlayerEngine).setTrackSettings(parameters)
                    d.controls.settingsAdapter.subTexts[1] = d.controls.resources.getString(2131886234)
                    d.controls.settingsWindow.dismiss()
                }
            }
            2 -> {
                val d = t as SettingsViewHolder
                val position = d.bindingAdapterPosition
                // Positions 0 and 1 open their sub-settings. Any other position only dismisses the
                // window.
                if (position == 0) {
                    d.controls.showSettings(d.controls.primaryAdapter, d.controls.settingsButton)
                } else if (position == 1) {
                    d.controls.showSettings(d.controls.secondaryAdapter, d.controls.settingsButton)
                } else {
                    d.controls.settingsWindow.dismiss()
                }
            }
            3 -> {
                val d = t as TrackOptionsAdapter
                if (d.controls.player != null && (d.controls.player as playerbase.BasePlayerApi).isCommandAvailable(29)) {
                    val current = (d.controls.player as playerimpl.PlayerEngine).getTrackSettings()
                    val builder = trackselection.SelectorSettingsBuilder(current as trackselection.SelectorSettings)
                    // Overrides of type 3 are cleared and the text language, role and flags are
                    // reset.
                    builder.clearOverridesOfType(3)
                    builder.resetTextLanguage()
                    builder.resetTextRole()
                    builder.resetTextFlags()
                    val parameters: TrackSettings = builder.build()
                    (d.controls.player as playerimpl.PlayerEngine).setTrackSettings(parameters)
                    d.controls.settingsWindow.dismiss()
                }
            }
            4 -> {
                val a = t as ControlsAnimator
                // Timeouts reset on every click, including views that match neither id.
                a.resetTimeouts()
                if (view.id == R.id.pre) {
                    a.showAnimator.start()
                } else if (view.id == R.id.next) {
                    a.hideAnimator.start()
                }
            }
            5 -> (t as AppDialog).cancel()
            6 -> (t as screens.ScreenPresenter).close()
            7 -> NetworkStateItemViewHolder.a(t as NetworkStateItemViewHolder, view)
            8 -> GPHMediaTypeView.g(t as GPHMediaTypeView, view)
            9 -> GPHVideoControls.d(t as callbacks.ControlsAction, view)
            10 -> GiphyDialogFragment.i(t as GiphyDialogFragment, view)
            11 -> UserProfileInfoDialog.c(t as UserProfileInfoDialog, view)
            12 -> {
                val holder = t as com.google.android.material.textfield.b_2
                // Nothing happens when i is null.
                holder.i?.let {
                    it.text?.clear()
                    holder.q()
                }
            }
            13 -> (t as com.google.android.material.textfield.d_2).u()
            14 -> {
                val holder = t as com.google.android.material.textfield.j_2
                holder.f?.let {
                    // The selection end is read before the transformation switches and restored
                    // afterward. A negative value means no selection and is not restored.
                    val selectionOffset = it.selectionEnd
                    if (it.transformationMethod is PasswordTransformationMethod) {
                        it.transformationMethod = null
                    } else {
                        it.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionOffset >= 0) {
                        it.setSelection(selectionOffset)
                    }
                    holder.q()
                }
            }
            else -> {
                val activity = t as RepairActivity
                // The store app link is tried first. When no activity handles it, the web page for
                // the same package opens instead.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                    ).run { activity.startActivity(this) }
                }
                // The activity finishes after either launch succeeds.
                activity.finish()
            }
        }
    }
}
