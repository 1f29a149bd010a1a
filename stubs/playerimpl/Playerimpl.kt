// Stand-in for media3's ExoPlayer: only the members this project calls.
package playerimpl

import playback.TrackSettings

open class PlayerEngine(private var settings: TrackSettings, val commands: MutableSet<Int>) : playerbase.BasePlayerApi {
    var currentPosition = 0L
    var bufferedPosition = 0L
    var duration = 0L
    var isPlaying = false

    /**
     * Fixed set here; ExoPlayer derives commands from state.
     */
    override fun isCommandAvailable(command: Int) = command in commands

    fun getTrackSettings() = settings

    fun setTrackSettings(settings: TrackSettings) {
        this.settings = settings
    }
}
