package dispatch

import androidx.concurrent.futures.j_2

class ResultRequest(val limits: Limits, val completer: j_2) {
  class Limits(val maxResultSize: Int)
}
