// Stand-in for the transport runtime's event types: only the members this project calls.
package transport

class EventContext(val backendName: String)

data class EventPayload(val body: String, val metadata: Map<String, String> = emptyMap())
