// Stand-in for a library wrapper: only the members this project calls.
package G

class b_2(val a: Any?)
