// Stand-in for Compose's runtime state: only the members this project calls.
package b1

interface f0_2

interface S0_2

class n0_2(val a: Any?, val b: S0_2)
