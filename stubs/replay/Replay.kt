// Stand-in for PostHog's session-replay integration: only the members this project calls.
package replay

import android.graphics.Rect
import android.graphics.RectF
import uisemantics.SemanticsItem
import uisemantics.SemanticsKeys

object ReplayTags {
    const val MASK = "ph-no-capture"
    const val UNMASK = "ph-unmask"
}

fun interface ReplayLogger {
    fun log(message: String)
}

fun interface DateProvider {
    fun currentTimeMillis(): Long
}

class SessionReplayOptions(val maskAllTextInputs: Boolean, val maskAllImages: Boolean)

class ReplayConfig(val logger: ReplayLogger, val sessionReplay: SessionReplayOptions, val dateProvider: DateProvider)

class ReplayIntegration(val config: ReplayConfig) {
    companion object {
        fun hasTag(node: SemanticsItem, tag: String) = (node.config.props[SemanticsKeys.TEST_TAG] as? String)?.contains(tag) == true

        fun toRect(bounds: RectF) = Rect().also { bounds.round(it) }
    }
}
