package app.dispatch2

import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.compose.material.ripple.RippleHostView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Lifecycle
import androidx.media3.ui.PlayerView

import com.adapty.internal.crossplatform.ui.FlowView
import com.adapty.internal.utils.LifecycleManager
import com.adapty.ui.internal.cache.CacheCleanupService
import com.giphy.sdk.ui.utils.GPHAbstractVideoPlayer
import com.giphy.sdk.ui.utils.`GPHAbstractVideoPlayer$startProgressTimer$1`
import com.giphy.sdk.ui.views.GPHVideoPlayerView
import com.giphy.sdk.ui.views.GiphySearchBar
import com.giphy.sdk.ui.views.UserProfileInfoDialog
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.internal.DefaultTokenRefresher
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.inappmessaging.internal.ForegroundNotifier
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Runs one fixed action against target, chosen by kind. The target must be the type that kind
 * casts to, or run throws ClassCastException. Every kind above 28 falls through to the last
 * branch.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        val t = target
        // The kind selects which action is run on the target.
        when (kind) {
            0 -> (t as ViewStateUpdater).update(false)
            1 -> (t as PlayerControls).refresh()
            2 -> (t as PlayerView).invalidate()
            3 -> common.Refresher.refresh(t as common.Refresher)
            4 -> {
                val e = t as common.CheckTask
                e.listener.onResult(common.Checker.check(e.target))
            }
            5 -> (t as signin.SignInController).getCallback().onError(credentialerrors.UnknownCredentialException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            6 -> (t as channel.UnimplementedCall).result.notImplemented()
            7 -> RippleHostView.a(t as RippleHostView)
            8 -> (t as credentialpicker.PickerController).getCallback().onError(credentialerrors.UnknownCredentialException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            9 -> (t as tasks.PendingTask).execute()
            10 -> (t as crash.CrashMonitor).refresh()
            11 -> {
                val d = t as androidx.lifecycle.J_2
                val f = d.f
                // The pause block runs first because it can set the flag the stop block needs. A
                // single run may therefore dispatch ON_PAUSE and then ON_STOP, never the reverse.
                if (d.b == 0) {
                    d.c = true
                    f.e(Lifecycle.Event.ON_PAUSE)
                }
                if (d.a == 0 && d.c) {
                    f.e(Lifecycle.Event.ON_STOP)
                    d.d = true
                }
            }
            12 -> {
                // Replays the queued input commands and applies the resulting input and keyboard state.
                val e = t as textinput.TextInputHandler
                var oldValue: Boolean? = null
                e.frameCallback = null
                val view = e.view as View
                val array = e.commandQueue as vectors.ObjectVector
                // If the view lacks focus and another text editor in the same window holds it, the
                // queued commands are dropped unapplied.
                if (!view.isFocused) {
                    val focused = view.rootView.findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        array.clear()
                        return
                    }
                }
                val content = array.content
                val size = array.size
                var showKeyboard: Boolean? = null
                // Commands 0 and 1 record the last start-or-stop request in oldValue and set the
                // keyboard accordingly. Show and hide requests apply only while no 1 has been seen
                // since the last 0, and the last applied one wins. For example, [0, 1,
                // ShowKeyboard] leaves oldValue false and showKeyboard false.
                for (i in 0 until size) {
                    val comm = content[i] as input.InputCommand
                    when (comm.ordinal) {
                        0 -> {
                            oldValue = true
                            showKeyboard = oldValue
                        }
                        1 -> {
                            oldValue = false
                            showKeyboard = oldValue
                        }
                        2, 3 -> {
                            if (oldValue != false) {
                                showKeyboard = comm == input.InputCommand.ShowKeyboard
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // The queue is emptied before the results are applied, so each command is replayed
                // once.
                array.clear()
                val oldValueSuccess = oldValue == true
                val connection = e.inputMethodManager as keyboard.InputMethodManagerWrapper
                // A final start request restarts input before the keyboard is shown.
                if (oldValueSuccess) {
                    ((connection.lazyManager as Lazy<*>).value as InputMethodManager)
                        .restartInput(connection.view as View)
                }
                if (showKeyboard != null) {
                    if (showKeyboard!!) {
                        ((connection.keyboardVisibility as softkeyboard.KeyboardVisibility).insetsController as windowinsets.InsetsControllerWrapper)
                            .showIme()
                    } else {
                        ((connection.keyboardVisibility as softkeyboard.KeyboardVisibility).insetsController as windowinsets.InsetsControllerWrapper)
                            .hideIme()
                    }
                }
                // A final stop request restarts input only after the keyboard has been hidden.
                if (oldValue == false) {
                    ((connection.lazyManager as Lazy<*>).value as InputMethodManager)
                        .restartInput(connection.view as View)
                }
            }
            13 -> {
                val e = t as push.PushTokenRegistration
                val b = e.setup
                val call = support.IndexedCallback(e, 7)
                val logger: analyticscore.CoreConfig = b.config as analytics.AnalyticsConfig
                // Checking for the class by name comes before any FirebaseMessaging call, so a
                // build without that library only logs and returns.
                try {
                    Class.forName(b.messagingClassName as String)
                } catch (ex: Throwable) {
                    logger.logger.log("Firebase Messaging not found on the classpath, skipping push token registration.")
                    return
                }
                // FirebaseApp.getInstance throws IllegalStateException when the default app is not
                // initialized. That case and any other failure log and skip registration.
                val projectId: String? = try {
                    FirebaseApp.getInstance().getOptions().getProjectId()
                } catch (ex: IllegalStateException) {
                     logger.logger.log("Firebase is not initialized, skipping push token registration: $ex.")
                     return
                } catch (ex: Throwable) {
                     logger.logger.log("Failed to read Firebase project id, skipping push token registration: $ex.")
                     return
                }
                // A null or blank project id also skips registration. The token request is never
                // made without one.
                if (projectId == null || support.StringChecks.isBlank(projectId)) {
                    logger.logger.log("Firebase project id is missing, skipping push token registration.")
                    return
                }
                try {
                    FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(push.TokenCompleteListener(call, projectId, b, 0))
                } catch (ex: Throwable) {
                     logger.logger.log("Failed to request Firebase push token: $ex.")
                }
            }
            14 -> (t as screens.ScreenPresenter).update()
            15 -> FlowView.a(t as FlowView)
            16 -> LifecycleManager.a(t as LifecycleManager)
            17 -> CacheCleanupService.a(t as CacheCleanupService)
            18 -> `GPHAbstractVideoPlayer$startProgressTimer$1`.a(t as GPHAbstractVideoPlayer)
            19 -> GPHVideoPlayerView.a(t as GPHVideoPlayerView)
            20 -> GiphySearchBar.k(t as GiphySearchBar)
            21 -> UserProfileInfoDialog.a(t as UserProfileInfoDialog)
            22 -> DefaultTokenRefresher.b(t as DefaultTokenRefresher)
            23 -> (t as ListenerRegistration).remove()
            24 -> TransactionRunner.b(t as TransactionRunner)
            25 -> ForegroundNotifier.a(t as ForegroundNotifier)
            26 -> FirebaseInstallations.d(t as FirebaseInstallations)
            27 -> (t as CallbackToFutureAdapter.Completer<*>).setException(Exception("Failed to snapshot: OpenGLRenderer not ready."))
            28 -> (t as renderer.RenderTarget).close()
            else -> {
                val e = t as renderer.RenderWorker
                // The stop flag is set before signal, so whatever wakes on the signal already sees
                // it.
                e.stopRequested = true
                e.signal()
            }
        }
    }
}
