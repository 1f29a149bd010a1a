// Stand-in for the Flutter plugin's main-thread result: only the members this project calls.
package bridge

import io.flutter.plugin.common.MethodChannel

class MainThreadResult(val result: MethodChannel.Result)
