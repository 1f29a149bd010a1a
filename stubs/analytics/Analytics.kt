// Stand-in for the analytics SDK's configuration and client: only the members this project calls.
package analytics

class AnalyticsConfig(logger: analyticscore.Logger) : analyticscore.CoreConfig(logger)

class AnalyticsClient(@Volatile var sessionReplayActive: Boolean) {
    val captured = mutableListOf<Pair<String, Map<String, Any>>>()

    fun isSessionReplayActive() = sessionReplayActive

    fun capture(event: String, properties: Map<String, Any>) {
        captured += event to properties
    }
}
