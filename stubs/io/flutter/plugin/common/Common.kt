// Stand-in for the Flutter engine's platform channels: only the members this project calls.
package io.flutter.plugin.common

class MethodChannel(val name: String) {
    val sent = mutableListOf<Pair<String, Any?>>()

    fun invokeMethod(method: String, arguments: Any?) {
        sent.add(method to arguments)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }
}

class EventChannel {
    interface EventSink {
        fun success(event: Any?)
    }
}
