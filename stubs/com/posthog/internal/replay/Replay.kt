// Stand-in for PostHog's session-replay events: only the members this project calls.
package com.posthog.internal.replay

import analytics.AnalyticsClient

class RRPluginEvent(plugin: String, payload: Map<String, Any>, val timestamp: Long) {
    val data = mapOf("plugin" to plugin, "payload" to payload)
}

fun capture(events: List<RRPluginEvent>, client: AnalyticsClient) =
    client.capture("\$snapshot", mapOf("\$snapshot_source" to "mobile", "\$snapshot_data" to events))
