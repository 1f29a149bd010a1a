// Stand-in for PostHog's logcat integration: only the members this project calls.
package logcat

import analytics.AnalyticsClient
import replay.ReplayConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LogcatCapture(val client: AnalyticsClient?, val config: ReplayConfig) {
    @Volatile var isCapturing = false
}

class LogcatEntry(val level: String, val tag: String?, val message: String?, val time: Calendar?)

class LogcatParser {
    private val pattern = Regex("""^(?:(\d\d-\d\d \d\d:\d\d:\d\d\.\d{3})\s+\d+\s+\d+\s+)?([VDIWEFA])\s+([^:]*): (.*)$""")

    fun parse(line: String): LogcatEntry? = pattern.find(line)?.destructured?.let { (time, level, tag, message) ->
        val calendar = time.takeIf { it.isNotEmpty() }?.let {
            Calendar.getInstance().apply {
                val year = get(Calendar.YEAR)
                this.time = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).parse(it)!!
                set(Calendar.YEAR, year)
            }
        }
        LogcatEntry(when (level) { "V", "D" -> "debug"; "I" -> "info"; "W" -> "warn"; else -> "error" }, tag, message, calendar)
    }
}
