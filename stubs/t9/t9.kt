// Stand-in for a screenshot plugin: only the members this project calls.
package t9

import android.content.Context

class j_2 {
    var b: Context? = null
}
