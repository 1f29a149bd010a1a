// Stand-in for Cloud Firestore's core (transaction runner, in-memory client): only the members this project calls.
package com.google.firebase.firestore.core

import java.util.TreeMap
import java.util.concurrent.CompletableFuture

class TransactionRunner(private val update: () -> Any?, private var attemptsLeft: Int) {
    val result = CompletableFuture<Any?>()

    companion object {
        fun b(r: TransactionRunner) {
            try {
                r.result.complete(r.update())
            } catch (e: Exception) {
                // Any exception is retried here while attempts remain, whereas Firestore's runner
                // retries only retryable errors such as aborted transactions.
                if (--r.attemptsLeft > 0) b(r) else r.result.completeExceptionally(e)
            }
        }
    }
}

class Query(val collection: String)

class FirestoreClient {
    val documents = TreeMap<String, Map<String, Any?>>()

    companion object {
        fun i(client: FirestoreClient, query: Query, aggregateFields: List<String>, result: CompletableFuture<Map<String, Any?>>) {
            try {
                val docs = client.documents.filterKeys { it.substringBeforeLast('/') == query.collection }.values
                result.complete(aggregateFields.associateWith { f ->
                    val values = docs.mapNotNull { (it[f.substringAfter(':')] as? Number)?.toDouble() }
                    when (f.substringBefore(':')) {
                        "count" -> docs.size.toLong()
                        "sum" -> values.sum()
                        "average" -> if (values.isEmpty()) null else values.average()
                        else -> throw IllegalArgumentException("Unknown aggregate $f")
                    }
                })
            } catch (e: Exception) {
                result.completeExceptionally(e)
            }
        }
    }
}
