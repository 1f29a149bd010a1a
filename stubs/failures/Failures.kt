// Stand-in for androidx.javascriptengine's evaluation failure: only the members this project calls.
package failures

class ResultError(message: String, kind: Int) : Exception(message)
