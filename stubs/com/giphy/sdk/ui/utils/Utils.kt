// Stand-in for the Giphy SDK's video player utilities: only the members this project calls.
package com.giphy.sdk.ui.utils

open class GPHAbstractVideoPlayer(var position: Long, var duration: Long) {
    val progressListeners = mutableListOf<(Long, Long) -> Unit>()
}

class `GPHAbstractVideoPlayer$startProgressTimer$1` {
    companion object {
        fun a(player: GPHAbstractVideoPlayer) = player.progressListeners.forEach { it(player.position, player.duration) }
    }
}
