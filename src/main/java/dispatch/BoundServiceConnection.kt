package dispatch

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class BoundServiceConnection : ServiceConnection {
  override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

  override fun onServiceDisconnected(name: ComponentName?) {}
}
