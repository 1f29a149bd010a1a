// Stand-in for the app-events SDK's on-device model: only the members this project calls.
package model

object EventModel {
    private val keywords = linkedMapOf("cart" to "fb_mobile_add_to_cart", "buy" to "fb_mobile_purchase", "pay" to "fb_mobile_purchase",
        "sign up" to "fb_mobile_complete_registration", "search" to "fb_mobile_search")

    fun predict(task: Int, denseFeatures: Array<FloatArray>, textFeatures: Array<String>): Array<String>? =
        if (task != 2) null else Array(textFeatures.size) { i ->
            if (denseFeatures[i].sum() == 0f) "other" else keywords.entries.firstOrNull { it.key in textFeatures[i] }?.value ?: "other"
        }
}
