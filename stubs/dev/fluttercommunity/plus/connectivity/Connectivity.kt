// Stand-in for the connectivity_plus Flutter plugin: only the members this project calls.
package dev.fluttercommunity.plus.connectivity

import io.flutter.plugin.common.EventChannel

class ConnectivityBroadcastReceiver(val b: EventChannel.EventSink)
