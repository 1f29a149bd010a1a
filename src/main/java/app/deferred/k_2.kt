package app.deferred

import android.os.Bundle

/** A bundle provider: [b] fills the bundle that it is given. */
class k_2(val b: P) {
    /** Fills a bundle. */
    fun interface P {
        fun b(out: Bundle)
    }
}
