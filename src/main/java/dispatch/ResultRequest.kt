package dispatch

import androidx.concurrent.futures.j_2

/** A request for a result, with its size limits and the completer of its future. */
class ResultRequest(val limits: Limits, val completer: j_2) {
    /** The size limits of a result. */
    class Limits(val maxResultSize: Int)
}
