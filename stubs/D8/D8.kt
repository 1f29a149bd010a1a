// Stand-in for Fresco's animated drawable backend: only the members this project calls.
package D8

class b_2(val d: IntArray, val l: Int) {
    fun a() = d.size
    fun f() = l
}

class a_2(val c: b_2) {
    val e: IntArray = c.d
}
