// Stand-in for AndroidX WebKit's boundary interfaces: only the members this project calls.
package org.chromium.support_lib_boundary

interface WebSettingsBoundaryInterface {
    fun setPaymentRequestEnabled(enabled: Boolean)
}
