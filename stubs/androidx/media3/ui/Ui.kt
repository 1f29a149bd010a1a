// Stand-in for media3's UI views: only the members this project calls.
package androidx.media3.ui

open class PlayerView(context: android.content.Context) : android.widget.FrameLayout(context)
