// Stand-in for Kotlin's lazy holder: only the members this project calls.
package lazyinit

class LazyValue(init: () -> Any?) : Lazy<Any?> by lazy(init)
