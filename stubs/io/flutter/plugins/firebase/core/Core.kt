// Stand-in for FlutterFire Core: only the members this project calls.
package io.flutter.plugins.firebase.core

import io.flutter.plugin.common.MethodChannel

class GeneratedAndroidFirebaseCore {
    class CoreFirebaseOptions(val projectId: String)
}

class FlutterFirebaseCorePlugin {
    val apps = HashMap<String, GeneratedAndroidFirebaseCore.CoreFirebaseOptions>()

    companion object {
        fun k(plugin: FlutterFirebaseCorePlugin, options: GeneratedAndroidFirebaseCore.CoreFirebaseOptions, appName: String, result: MethodChannel.Result) {
            val o = plugin.apps.getOrPut(appName) { options }
            result.success(mapOf("name" to appName, "projectId" to o.projectId))
        }
    }
}
