// Stand-in for media3's track-selection parameters: only the members this project calls.
package playback

open class TrackSettings
