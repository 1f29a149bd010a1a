/*
 * Builds the player control bar in code and keeps it in step with an attached player engine.
 * Setting player calls refresh, which copies duration, position and buffered position into the
 * seek bar and, while playing, queues a one-second tick through a dispatched runnable. The
 * settings button and the settings rows share one popup list and swap its adapter. The overflow
 * row holds the pre and next buttons that the animator wires up.
 */
package app.dispatch2

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView

import com.gaft.photoeraser.R

import playerimpl.PlayerEngine

/** The player's control bar: toggle, time bar, position, settings and the overflow buttons. */
class PlayerControls(context: Context) : LinearLayout(context) {
    private var isToggled = false
    val toggled get() = isToggled
    /**
     * A non-null value must be a PlayerEngine, because refresh casts to it; null makes refresh
     * return without touching the views.
     */
    var player: Any? = null
        set(value) {
            field = value
            refresh()
        }
    val toggleButton = Button(context).apply {
        setText(R.string.toggle_off)
        setOnClickListener(DispatchClickListener(this@PlayerControls, 0))
    }
    val settingsButton = Button(context).apply {
        setText(R.string.settings)
        setOnClickListener { showSettings(settingsAdapter, it) }
    }
    val timeBar = SeekBar(context)
    val positionView = TextView(context)
    private val settingsList = ListView(context)
    val settingsWindow = PopupWindow(settingsList, WRAP_CONTENT, WRAP_CONTENT, true)
    val settingsAdapter = SettingsAdapter(this, arrayOf(context.getString(R.string.settings_text), context.getString(R.string.settings_audio)))
    val primaryAdapter = TrackOptionsAdapter(this, 3, mutableListOf(context.getString(R.string.track_off)))
    val secondaryAdapter = TrackOptionsAdapter(this, 1, mutableListOf(context.getString(R.string.track_auto)))
    private val progressTick = DispatchRunnable(this, 1)
    val overflow = LinearLayout(context).apply {
        for ((id, word) in listOf(R.id.pre to R.string.overflow_show, R.id.next to R.string.overflow_hide)) {
            addView(Button(context).also { it.id = id; it.setText(word) })
        }
    }

    init {
        listOf(toggleButton, timeBar, positionView, settingsButton, overflow).forEach { addView(it) }
    }

    /**
     * Declared after init so the overflow buttons are already children. The animator's constructor
     * looks up R.id.pre and R.id.next with !!, and would throw before that.
     */
    val animator = ControlsAnimator(this, overflow)

    fun setToggled(value: Boolean) {
        isToggled = value
        toggleButton.isSelected = value
        toggleButton.setText(if (value) R.string.toggle_on else R.string.toggle_off)
    }

    fun showSettings(adapter: ListAdapter, anchor: View) {
        // Dismissing first lets the same window reopen at the anchor with a new adapter, as when a
        // settings row opens a track list.
        settingsWindow.dismiss()
        settingsList.adapter = adapter
        settingsWindow.showAsDropDown(anchor)
    }

    fun refresh() {
        val p = player as PlayerEngine? ?: return
        timeBar.max = p.duration.toInt()
        timeBar.progress = p.currentPosition.toInt()
        timeBar.secondaryProgress = p.bufferedPosition.toInt()
        // formatElapsedTime takes seconds, so a position of 65000 ms becomes 65 and prints 01:05.
        positionView.text = DateUtils.formatElapsedTime(p.currentPosition / 1000)
        // Removing the pending tick before posting again keeps repeated refresh calls from
        // stacking ticks.
        removeCallbacks(progressTick)
        if (p.isPlaying) postDelayed(progressTick, 1000)
    }
}
