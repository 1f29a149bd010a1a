// Stand-in for the messaging plugin's result forwarder: only the members this project calls.
package messaging

import io.flutter.plugin.common.MethodChannel

class ResultForwarder(val result: MethodChannel.Result)
