// Stand-in for the Flutter share plugin: only the members this project calls.
package s8

class b_2 {
    var a_3: Any? = null
    var b_3: Any? = null
}
