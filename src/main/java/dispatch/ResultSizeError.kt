package dispatch

class ResultSizeError(message: String, kind: Int) : Exception(message) {
  constructor(kind: Int) : this("result exceeds maxResultSize", kind)
}
