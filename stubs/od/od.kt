// Stand-in for Kotlin's collection builders: only the members this project calls.
package od

class e_2(initialCapacity: Int) : LinkedHashMap<Any?, Any?>(initialCapacity)

class i_2(val e: e_2) {
    fun add(element: Int) = e.put(element, true) == null
}
