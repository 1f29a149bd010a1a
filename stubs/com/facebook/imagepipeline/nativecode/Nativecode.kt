// Stand-in for Fresco's thread helper: only the members this project calls.
package com.facebook.imagepipeline.nativecode

import android.os.Looper

object b_2 {
    fun t() = Looper.myLooper() == Looper.getMainLooper()
}
