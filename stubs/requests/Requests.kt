// Stand-in for library request types (the Facebook SDK's index request builder, camera tracked requests): only the members this project calls.
package requests

data class IndexRequest(val tree: String, val isInRestrictiveMode: Boolean, val applicationId: String)

object IndexRequestFactory {
    fun create(tree: String, flag: Boolean, applicationId: String) = IndexRequest(tree, flag, applicationId)
}

class TrackedRequest
