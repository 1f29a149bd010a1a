// Stand-in for FlutterFire Firestore: only the members this project calls.
package io.flutter.plugins.firebase.firestore

import com.google.firebase.firestore.AggregateQuery
import com.google.firebase.firestore.core.FirestoreClient
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CompletableFuture

class GeneratedAndroidFirebaseFirestore {
    class FirestorePigeonFirebaseApp(val appName: String)
    class InternalGetOptions
    enum class AggregateSource { SERVER }
}

class FlutterFirebaseFirestorePlugin {
    companion object {
        private val clients = HashMap<String, FirestoreClient>()

        fun client(app: GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp) = synchronized(clients) { clients.getOrPut(app.appName) { FirestoreClient() } }

        @Suppress("UNCHECKED_CAST")
        fun y(app: GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp, items: List<Map<String, Any?>>, parameters: Map<String, Any?>, result: MethodChannel.Result) {
            try {
                val docs = client(app).documents
                for (item in items) {
                    val path = item["path"] as String
                    // With merge, top-level fields are combined shallowly here, whereas
                    // Firestore's merge option merges nested maps field by field instead of
                    // replacing them.
                    when (item["type"]) {
                        "set" -> docs[path] = (if (parameters["merge"] == true) docs[path].orEmpty() else emptyMap()) + item["data"] as Map<String, Any?>
                        "delete" -> docs.remove(path)
                        else -> throw IllegalArgumentException("Unknown write ${item["type"]}")
                    }
                }
                result.success(null)
            } catch (e: Exception) {
                result.error("firebase_firestore", e.message, null)
            }
        }

        fun O(app: GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp, path: String, result: MethodChannel.Result, options: GeneratedAndroidFirebaseFirestore.InternalGetOptions) =
            result.success(mapOf("path" to path, "data" to client(app).documents[path]))

        /**
         * The source argument is ignored and values come from local documents, whereas Firestore
         * computes server aggregates on the backend.
         */
        fun K(query: AggregateQuery, source: GeneratedAndroidFirebaseFirestore.AggregateSource, aggregates: List<Map<String, Any?>>, result: MethodChannel.Result) {
            val specs = aggregates.map { listOfNotNull(it["type"], it["field"]).joinToString(":") }
            val future = CompletableFuture<Map<String, Any?>>()
            FirestoreClient.i(query.client, query.query, specs, future)
            future.whenComplete { values, e ->
                if (e != null) result.error("firebase_firestore", e.message, null) else result.success(aggregates.zip(specs) { a, s -> a + ("value" to values[s]) })
            }
        }
    }
}
