// Stand-in for library error types (javascriptengine length limit, Kotlin's unmatched branch, camera request errors): only the members this project calls.
package errors

class SizeLimitException(message: String?) : Exception(message)

class UnmatchedBranchException : RuntimeException()

class RequestError(val reason: Int)
