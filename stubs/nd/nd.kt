// Stand-in for Kotlin's collection functions: only the members this project calls.
package nd

object l_2 {
    fun O(src: LongArray, dst: LongArray, destOffset: Int, startIndex: Int, endIndex: Int): LongArray {
        System.arraycopy(src, startIndex, dst, destOffset, endIndex - startIndex)
        return dst
    }
}

object n_2 {
    fun L0(c: Collection<Long>) = c.toLongArray()
}

object s_2 {
    fun T(list: MutableList<Any?>, predicate: (Any?) -> Boolean) = list.removeAll(predicate)
}

object w_2 {
    val a: Set<Int> = emptySet()
}
