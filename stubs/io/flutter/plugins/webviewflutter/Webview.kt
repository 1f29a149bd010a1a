// Stand-in for webview_flutter's Android client bridge: only the members this project calls.
package io.flutter.plugins.webviewflutter

import android.net.http.SslError
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.flutter.plugin.common.MethodChannel

class WebViewClientProxyApi(val channel: MethodChannel) {
    class WebViewClientImpl(val api: WebViewClientProxyApi) : WebViewClient() {
        companion object {
            fun b(client: WebViewClientImpl, view: WebView, dontResend: Message, resend: Message) = dontResend.sendToTarget()

            fun n(client: WebViewClientImpl, view: WebView, handler: SslErrorHandler, error: SslError) = handler.cancel()

            fun i(client: WebViewClientImpl, view: WebView, request: WebResourceRequest, error: WebResourceError) =
                client.api.channel.invokeMethod("onReceivedRequestError", listOf(request.url.toString(), error.errorCode, error.description.toString()))
        }
    }
}
