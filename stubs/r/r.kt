// Stand-in for AppCompat's menu listeners: only the members this project calls.
package r

interface j_2

interface k0_2 {
    fun d(menu: q.l_2, item: q.n_2)
    fun o(menu: q.l_2, item: q.n_2)
}
