package dispatch

/** Tells that a result exceeds the maximum size of its request. */
class ResultSizeError(message: String, kind: Int) : Exception(message) {
    constructor(kind: Int) : this("result exceeds maxResultSize", kind)
}
