// Stand-in for the analytics SDK's core: only the members this project calls.
package analyticscore

open class CoreConfig(val logger: Logger)

class Logger {
    val lines = mutableListOf<String>()

    fun log(message: String) {
        lines += message
    }
}
