package app.deferred

import android.os.Bundle

class k_2(val b: P) {
  fun interface P {
    fun b(out: Bundle)
  }
}
