// Stand-in for the Facebook app-events SDK: only the members this project calls.
package appevents

import android.content.Context
import android.os.Bundle
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import sdk.SdkContext

data class AccessTokenAppId(val applicationId: String)

data class AppEvent(val name: String?, val parameters: Bundle?)

class EventCollection(val events: List<AppEvent>)

class EventLogger(context: Context, private val applicationId: String?) {
    fun logEvent(eventName: String?, parameters: Bundle?) {
        synchronized(EventQueue.store) {
            EventQueue.store.eventsFor(AccessTokenAppId(applicationId ?: SdkContext.applicationId()))?.add(AppEvent(eventName, parameters))
        }
    }

    fun logSdkEvent(parameters: Bundle, eventName: String) = logEvent(eventName, parameters)
}

object EventPersister {
    val stored = HashMap<AccessTokenAppId, MutableList<EventCollection>>()

    /**
     * Kept in memory here; the SDK persists to a file.
     */
    fun persist(appId: AccessTokenAppId, events: EventCollection) {
        stored.getOrPut(appId) { mutableListOf() }.add(events)
    }
}

class EventStore {
    val map = HashMap<AccessTokenAppId, MutableList<AppEvent>>()

    fun eventsFor(appId: AccessTokenAppId): MutableCollection<AppEvent>? = map.getOrPut(appId) { mutableListOf() }

    fun eventCount(): Int = map.values.sumOf { it.size }
}

object EventQueue {
    val store = EventStore()
    val sent = mutableListOf<Pair<Int, Map<AccessTokenAppId, List<AppEvent>>>>()
    var scheduledFlush: ScheduledFuture<*>? = null
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    val flushTask = Runnable {
        scheduledFlush = null
        flush(2)
    }

    /**
     * Only records a snapshot and clears the store; the SDK's flush posts events to the server.
     */
    fun flush(reason: Int) = synchronized(store) {
        sent.add(reason to store.map.toMap())
        store.map.clear()
    }
}
