// Stand-in for Compose's MutableVector: only the members this project calls.
package vectors

class ObjectVector(var content: Array<Any?>, var size: Int) {
    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }
}
