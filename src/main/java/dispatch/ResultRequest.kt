package dispatch

import androidx.concurrent.futures.CallbackToFutureAdapter

/** A request for a result, with its size limits and the completer of its future. */
class ResultRequest(val limits: Limits, val completer: CallbackToFutureAdapter.Completer<String>) {
    /** The size limits of a result. */
    class Limits(val maxResultSize: Int)
}
