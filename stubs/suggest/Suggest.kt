// Stand-in for the app-events SDK's click suggestions: only the members this project calls.
package suggest

import org.json.JSONObject

class ClickPredictor(val activityName: String)

object PredictionHistory {
    val predictions = HashMap<String, String>()

    fun addPrediction(pathId: String, predictedEvent: String) {
        predictions[pathId] = predictedEvent
    }
}

object ClickFeatures {
    val processed = mutableListOf<Pair<String, String>>()

    fun getDenseFeatures(appName: String, viewTree: JSONObject): FloatArray? {
        if (viewTree.length() == 0) return null
        // This stub counts only four values, while the Facebook SDK's FeatureExtractor fills a
        // 30-entry dense feature array.
        val counts = FloatArray(4)
        fun walk(node: JSONObject, depth: Int) {
            counts[0]++
            if (node.optString("text").isNotEmpty()) counts[1]++
            counts[2] = maxOf(counts[2], depth.toFloat())
            val children = node.optJSONArray("childviews")
            for (i in 0 until (children?.length() ?: 0)) walk(children!!.getJSONObject(i), depth + 1)
        }
        walk(viewTree, 0)
        counts[3] = appName.length.toFloat()
        return counts
    }

    fun getTextFeature(buttonText: String, activityName: String, appName: String) = "$appName | $activityName, $buttonText".lowercase()

    fun processPrediction(predictedEvent: String, buttonText: String, denseFeatures: FloatArray) {
        processed.add(predictedEvent to buttonText)
    }
}
