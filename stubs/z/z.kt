// Stand-in for a library's request and camera types: only the members this project calls.
package z

class E_2(val a: Any?)

class N_2

class O_2 {
    fun a(request: N_2, first: ArrayList<Int>, entries: LinkedHashMap<Int, Any>, second: List<Int>, third: ArrayList<Int>): Any? =
        (first + second + third).mapNotNull { entries[it] }
}

class S_2(val a: Any?)
