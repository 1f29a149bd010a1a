// Stand-in for Compose's saveable registry entry: only the members this project calls.
package b7

fun interface u_2 {
    fun Q()
}
