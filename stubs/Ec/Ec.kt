// Stand-in for AppCompat's cascading-menu hover task: only the members this project calls.
package Ec

class a_2(val adapter: Any?, val next: q.e_2?, val item: q.n_2, val menu: q.l_2, val kind: Int) : Runnable {
    override fun run() {
        next?.b?.c(false)
    }
}
