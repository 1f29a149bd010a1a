// Stand-in for CameraX's provider teardown task: only the members this project calls.
package e0

import android.os.Looper

class i_2(val owner: Any?, val kind: Int) : Runnable {
    override fun run() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
        (owner as Cc.f_2).i.clear()
    }
}
