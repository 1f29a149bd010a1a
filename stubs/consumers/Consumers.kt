// Stand-in for the payload consumer interface: only the members this project calls.
package consumers

import support.Payload

fun interface PayloadConsumer {
    fun accept(payload: Payload?)
}
