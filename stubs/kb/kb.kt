// Stand-in for AndroidX core's bundleOf: only the members this project calls.
package kb

import android.os.Bundle
import java.io.Serializable

object F_2 {
    fun c(vararg pairs: md.i_2) = Bundle().apply { for (p in pairs) putSerializable(p.a, p.b as Serializable?) }
}
