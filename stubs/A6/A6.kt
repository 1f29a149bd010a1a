// Stand-in for a library's logger: only the members this project calls.
package A6

class b_2
