// Stand-in for FlutterFire Analytics: only the members this project calls.
package io.flutter.plugins.firebase.analytics

import io.flutter.plugin.common.MethodChannel

class FlutterFirebaseAnalyticsPlugin {
    val userProperties = HashMap<String, String>()

    companion object {
        fun u(plugin: FlutterFirebaseAnalyticsPlugin, name: String, value: String, result: MethodChannel.Result) {
            // Bad names fail the call here, whereas Firebase Analytics drops invalid names and
            // FlutterFire still reports success.
            if (!name.matches(Regex("[A-Za-z][A-Za-z0-9_]{0,23}"))) return result.error("firebase_analytics", "Invalid user property name: $name", null)
            plugin.userProperties[name] = value
            result.success(null)
        }
    }
}
