package app.dispatch

import java.util.WeakHashMap

import requests.TrackedRequest

/** Gives each tracked request one id for as long as it lives. */
object RequestIds {
    private val ids = WeakHashMap<TrackedRequest, Int>()
    private var next = 0

    @Synchronized
    fun idOf(request: TrackedRequest): Int = ids.getOrPut(request) { next++ }
}
