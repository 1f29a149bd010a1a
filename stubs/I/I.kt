// Stand-in for CameraX's camera2 helpers: only the members this project calls.
package I

import android.hardware.camera2.CameraCharacteristics

class Z_2(val b: CameraCharacteristics) {
    fun <T> c(key: CameraCharacteristics.Key<T>): T? = b.get(key)
}

object d_2 {
    fun k(a: String, b: String) = a + b
}
