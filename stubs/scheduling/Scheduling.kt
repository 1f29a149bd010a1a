// Stand-in for the transport runtime's scheduler: only the members this project calls.
package scheduling

import store.EventStore
import transport.EventContext
import transport.EventPayload
import java.util.logging.Logger

class EventScheduler(val backendRegistry: Map<String, Any>, val eventStore: Any?) {
    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}

class PersistEventTask(val scheduler: EventScheduler, val context: EventContext, val payload: EventPayload, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) (scheduler.eventStore as EventStore).persist(context, payload)
    }
}
