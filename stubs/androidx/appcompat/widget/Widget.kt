// Stand-in for AppCompat's action-menu presenter: only the members this project calls.
package androidx.appcompat.widget

class c_2 {
    var c: q.l_2? = null
    var e: q.w_2? = null
}
