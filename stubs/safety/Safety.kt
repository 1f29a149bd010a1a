// Stand-in for the SDKs' crash guard: only the members this project calls.
package safety

import android.util.Log
import java.util.Collections
import java.util.IdentityHashMap

object CrashGuard {
    private val flagged: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap()))

    fun isObjectCrashing(o: Any): Boolean = o in flagged

    fun handleThrowable(o: Any, t: Throwable) {
        flagged.add(o)
        Log.e("CrashGuard", "disabled $o", t)
    }

    fun isDisabled(owner: Class<*>): Boolean = isObjectCrashing(owner)

    fun handle(owner: Class<*>, error: Throwable) = handleThrowable(owner, error)
}
