// Stand-in for androidx.fragment: only the members this project calls.
package androidx.fragment.app

open class FragmentActivity : android.app.Activity()
