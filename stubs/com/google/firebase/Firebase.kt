// Stand-in for Firebase's app registry: only the members this project calls.
package com.google.firebase

class FirebaseOptions(private val projectId: String?) {
    fun getProjectId(): String? = projectId
}

class FirebaseApp private constructor(private val options: FirebaseOptions) {
    fun getOptions(): FirebaseOptions = options

    companion object {
        private var instance: FirebaseApp? = null

        /**
         * A second call replaces the default app here, whereas Firebase throws
         * IllegalStateException when the default app already exists.
         */
        fun initializeApp(projectId: String?): FirebaseApp = FirebaseApp(FirebaseOptions(projectId)).also { instance = it }

        fun getInstance(): FirebaseApp =
            instance ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
