// Stand-in for CameraX's main-thread runnable: only the members this project calls.
package U2

import java.util.concurrent.CountDownLatch

class b_2(val kind: Int, val a: Any?, val b: Any?) : Runnable {
    override fun run() {
        try {
            (a as Runnable).run()
        } finally {
            (b as CountDownLatch).countDown()
        }
    }
}
