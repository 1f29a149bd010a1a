// Stand-in for library support helpers (R8 enum unboxing, payloads, the analytics SDK's callbacks and string checks): only the members this project calls.
package support

class Payload

object EnumOrdinals {
    fun ordinal(state: Int): Int = state - 1
}

class IndexedCallback(private val target: Any, private val kind: Int) {
    fun invoke(token: String, projectId: String) {
        when (kind) {
            7 -> (target as push.PushTokenRegistration).onToken(token, projectId)
        }
    }
}

object StringChecks {
    fun isBlank(value: CharSequence) = value.isBlank()
}
