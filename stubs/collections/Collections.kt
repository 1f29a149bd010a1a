// Stand-in for the SDK's collection helpers: only the members this project calls.
package collections

object CollectionUtils {
    fun contains(values: Collection<Int>?, value: Int?): Boolean = values != null && value in values
}
