// Stand-in for AndroidX core's bundleOf: only the members this project calls.
package kb

import android.os.Bundle
import java.io.Serializable

object F_2 {
    fun c(vararg pairs: Pair<String, Any?>) = Bundle().apply { for (p in pairs) putSerializable(p.first, p.second as Serializable?) }
}
