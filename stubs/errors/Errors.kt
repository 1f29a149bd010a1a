// Stand-in for library error types (javascriptengine length limit, camera request errors): only the members this project calls.
package errors

class SizeLimitException(message: String?) : Exception(message)

class RequestError(val reason: Int)
