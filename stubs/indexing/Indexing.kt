// Stand-in for the Facebook SDK's codeless view indexing: only the members this project calls.
package indexing

import java.util.Timer
import requests.IndexRequest

class EventBridge

class ViewIndexer {
    var timer: Timer? = null
    var previousDigest: String? = null
    val sent = mutableListOf<IndexRequest>()

    fun sendIndexRequest(request: IndexRequest, digest: String?) {
        sent.add(request)
        previousDigest = digest
    }

    companion object {
        const val logTag = "ViewIndexer"
    }
}
