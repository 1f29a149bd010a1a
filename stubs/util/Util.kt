// Stand-in for the app-events SDK's app info: only the members this project calls.
package util

import android.content.Context

object AppInfo {
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()
}
