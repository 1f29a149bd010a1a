// Stand-in for the transport runtime's backends: only the members this project calls.
package backends

import transport.EventPayload

fun interface TransportBackend {
    fun decorate(payload: EventPayload): EventPayload
}
