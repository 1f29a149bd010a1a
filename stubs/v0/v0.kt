// Stand-in for a keyed value table: only the members this project calls.
package v0

class b_2(val a: Map<Int, Any?>) {
    fun u(i: Int) = a[i]
}

class a_2(val c: b_2)
