// Stand-in for a Flutter plugin's method-call handler: only the members this project calls.
package channel

class UnimplementedCall(val result: io.flutter.plugin.common.MethodChannel.Result)
