package dispatch

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/** The connection of a bound service, unbound by MultiTaskRunnable kind 1. */
class BoundServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

    override fun onServiceDisconnected(name: ComponentName?) {}
}
