// Stand-in for Cloud Firestore: only the members this project calls.
package com.google.firebase.firestore

import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.Query

fun interface ListenerRegistration {
    fun remove()
}

class AggregateQuery(val client: FirestoreClient, val query: Query)
