package app.deferred

import android.os.Bundle

/** A bundle provider: its [filler] fills the bundle that it is given. */
class BundleProvider(val filler: Filler) {
    /** Fills a bundle. */
    fun interface Filler {
        fun fill(out: Bundle)
    }
}
