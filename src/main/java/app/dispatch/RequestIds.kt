package app.dispatch

import requests.TrackedRequest
import java.util.WeakHashMap

object RequestIds {
  private val ids = WeakHashMap<TrackedRequest, Int>()
  private var next = 0

  @Synchronized
  fun idOf(request: TrackedRequest): Int = ids.getOrPut(request) { next++ }
}
