/*
 * Routes a view click to one of several actions, chosen by an integer kind fixed at construction;
 * the untyped target is cast to whatever type that kind expects. Player-control kinds flip the
 * controls' toggle, clear track overrides through a settings builder and apply the result, or open
 * and close the settings popup. Other kinds forward to library click handlers, clear or mask text
 * fields, or send the user to an app store page. The target and kind must be paired correctly when
 * the listener is built, because a mismatch only shows up as a ClassCastException at click time.
 */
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
 * Any kind outside 0 to 14 reaches the else branch, so every such kind must come with a
 * RepairActivity target.
 */
class DispatchClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The kind selects which action handles the click.
        when (kind) {
            0 -> {
                val controls = target as PlayerControls
                // Passes the negation of the current value, so each click flips the state.
                controls.setToggled(!controls.toggled)
            }
            1 -> {
                val adapter = target as TrackOptionsAdapter
                // Command 29 is checked before any track settings are read; with no player, or
                // without that command, the click does nothing and the popup stays open.
                if (adapter.controls.player != null && (adapter.controls.player as playerbase.BasePlayerApi).isCommandAvailable(29)) {
                    val current = (adapter.controls.player as playerimpl.PlayerEngine).getTrackSettings()
                    val builder = trackselection.SelectorSettingsBuilder(current as trackselection.SelectorSettings)
                    // This drops overrides for track type 1 and re-enables that type, then stores
                    // the auto label as the subtitle of settings row 1.
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    val parameters: TrackSettings = builder.build()
                    (adapter.controls.player as playerimpl.PlayerEngine).setTrackSettings(parameters)
                    adapter.controls.settingsAdapter.subTexts[1] = adapter.controls.resources.getString(R.string.track_auto)
                    adapter.controls.settingsWindow.dismiss()
                }
            }
            2 -> {
                val holder = target as SettingsViewHolder
                // Row 0 opens the primary submenu and row 1 the secondary one; any other position,
                // including RecyclerView.NO_POSITION (-1), just dismisses the popup.
                val position = holder.bindingAdapterPosition
                if (position == 0) {
                    holder.controls.showSettings(holder.controls.primaryAdapter, holder.controls.settingsButton)
                } else if (position == 1) {
                    holder.controls.showSettings(holder.controls.secondaryAdapter, holder.controls.settingsButton)
                } else {
                    holder.controls.settingsWindow.dismiss()
                }
            }
            3 -> {
                val adapter = target as TrackOptionsAdapter
                if (adapter.controls.player != null && (adapter.controls.player as playerbase.BasePlayerApi).isCommandAvailable(29)) {
                    val current = (adapter.controls.player as playerimpl.PlayerEngine).getTrackSettings()
                    val builder = trackselection.SelectorSettingsBuilder(current as trackselection.SelectorSettings)
                    // This uses the same guard as kind 1, but for type 3 it also resets the
                    // preferred text language, role and flags, and it leaves the subtitle rows
                    // unchanged.
                    builder.clearOverridesOfType(3)
                    builder.resetTextLanguage()
                    builder.resetTextRole()
                    builder.resetTextFlags()
                    val parameters: TrackSettings = builder.build()
                    (adapter.controls.player as playerimpl.PlayerEngine).setTrackSettings(parameters)
                    adapter.controls.settingsWindow.dismiss()
                }
            }
            4 -> {
                val animator = target as ControlsAnimator
                // The timeouts are reset for any view, even one whose id matches neither pre nor
                // next and so starts no animator.
                animator.resetTimeouts()
                if (view.id == R.id.pre) {
                    animator.showAnimator.start()
                } else if (view.id == R.id.next) {
                    animator.hideAnimator.start()
                }
            }
            5 -> (target as AppDialog).cancel()
            6 -> (target as screens.ScreenPresenter).close()
            // Kinds 7 to 11 pass both the target and the clicked view to a static handler on a
            // library view class.
            7 -> NetworkStateItemViewHolder.a(target as NetworkStateItemViewHolder, view)
            8 -> GPHMediaTypeView.g(target as GPHMediaTypeView, view)
            9 -> GPHVideoControls.d(target as callbacks.ControlsAction, view)
            10 -> GiphyDialogFragment.i(target as GiphyDialogFragment, view)
            11 -> UserProfileInfoDialog.c(target as UserProfileInfoDialog, view)
            12 -> {
                val holder = target as com.google.android.material.textfield.b_2
                // If i is null, nothing happens; otherwise the text is cleared in place and q is
                // called on the holder.
                holder.i?.let {
                    it.text?.clear()
                    holder.q()
                }
            }
            13 -> (target as com.google.android.material.textfield.d_2).u()
            14 -> {
                val holder = target as com.google.android.material.textfield.j_2
                holder.f?.let {
                    // The caret offset is saved so it can be restored after the transformation
                    // method is swapped; a negative offset (no selection) skips the restore.
                    val selectionOffset = it.selectionEnd
                    // A password method on the field means the text is masked, so it is removed to
                    // show the text; otherwise the shared password instance masks it.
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
                val activity = target as RepairActivity
                // The market: scheme is tried first, and ActivityNotFoundException switches to the
                // web URL; a failure of that second start is not caught here.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                        )
                    )
                }
                // This runs after either attempt, so the activity closes whichever intent was
                // started.
                activity.finish()
            }
        }
    }
}
