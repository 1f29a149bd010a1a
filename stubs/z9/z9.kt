// Stand-in for the Giphy Flutter plugin: only the members this project calls.
package z9

import io.flutter.plugin.common.MethodChannel

class c_2(val b: MethodChannel)
