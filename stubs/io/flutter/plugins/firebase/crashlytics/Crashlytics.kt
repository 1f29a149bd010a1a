// Stand-in for FlutterFire Crashlytics: only the members this project calls.
package io.flutter.plugins.firebase.crashlytics

import android.os.Handler
import io.flutter.plugin.common.MethodChannel

class FlutterFirebaseCrashlyticsPlugin {
    val customKeys = HashMap<String, String>()

    companion object {
        fun i(plugin: FlutterFirebaseCrashlyticsPlugin, arguments: Map<String, Any?>, handler: Handler, result: MethodChannel.Result) {
            val done = runCatching { plugin.customKeys[arguments["key"] as String] = arguments["value"].toString() }
            handler.post { done.fold({ result.success(null) }, { result.error("firebase_crashlytics", it.message, null) }) }
        }
    }
}
