// Stand-in for AndroidX collection's long list: only the members this project calls.
package x0

class y_2(capacity: Int) {
    var a = LongArray(capacity)
    var b = 0
}
