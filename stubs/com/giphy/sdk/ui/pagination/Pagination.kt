// Stand-in for the Giphy SDK's pagination views: only the members this project calls.
package com.giphy.sdk.ui.pagination

import android.view.View

class NetworkStateItemViewHolder(private val retry: () -> Unit) {
    companion object {
        fun a(holder: NetworkStateItemViewHolder, view: View) = holder.retry()
    }
}
