// Stand-in for the transport runtime's event store: only the members this project calls.
package store

import transport.EventContext
import transport.EventPayload

class EventStore {
    val events = mutableListOf<Pair<EventContext, EventPayload>>()

    fun runCriticalSection(task: Runnable) = synchronized(this) { task.run() }

    fun persist(context: EventContext, payload: EventPayload) {
        check(Thread.holdsLock(this)) { "persist outside the critical section" }
        events.add(context to payload)
    }
}
