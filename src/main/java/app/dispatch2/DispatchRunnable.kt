/*
 * Runs one of several deferred actions, chosen by an integer kind, and casts the untyped target to
 * the type that kind needs. Most kinds call a single method on the target or pass it to a library
 * helper. Three kinds carry logic inline. Kind 11 sends pause and stop lifecycle events based on
 * counters. Kind 12 drains a queue of input commands into at most one input restart and one show
 * or hide of the keyboard. Kind 13 starts push-token registration only if the messaging class
 * loads and a non-blank Firebase project id can be read.
 */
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
 * Any kind above 28 reaches the else branch and expects a RenderWorker target.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        // The kind selects which action is run on the target.
        when (kind) {
            0 -> (target as ViewStateUpdater).update(false)
            1 -> (target as PlayerControls).refresh()
            2 -> (target as PlayerView).invalidate()
            3 -> common.Refresher.refresh(target as common.Refresher)
            4 -> {
                val task = target as common.CheckTask
                // The check runs on the task's own target, and its result goes straight to the
                // listener on whatever thread runs this.
                task.listener.onResult(common.Checker.check(task.target))
            }
            // This reports an unknown-credential error through the controller's callback; kind 8
            // sends the same error through the picker controller.
            5 -> (target as signin.SignInController).getCallback().onError(credentialerrors.UnknownCredentialException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            6 -> (target as channel.UnimplementedCall).result.notImplemented()
            // Kinds 7, 15 to 22 and 24 to 26 pass the target to a static helper of a library
            // class, and this object adds no logic of its own.
            7 -> RippleHostView.a(target as RippleHostView)
            8 -> (target as credentialpicker.PickerController).getCallback().onError(credentialerrors.UnknownCredentialException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            9 -> (target as tasks.PendingTask).execute()
            10 -> (target as crash.CrashMonitor).refresh()
            11 -> {
                val owner = target as androidx.lifecycle.J_2
                val registry = owner.f
                // When b is 0, c is set and ON_PAUSE is passed to e. ON_STOP then needs a to be 0
                // and c to be set, either by this check or by an earlier run.
                if (owner.b == 0) {
                    owner.c = true
                    registry.e(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            12 -> {
                // Replays the queued input commands and applies the resulting input and keyboard state.
                val handler = target as textinput.TextInputHandler
                var inputStarted: Boolean? = null
                // frameCallback is nulled before any early return, so it is cleared even when the
                // queue is discarded.
                handler.frameCallback = null
                val view = handler.view as View
                val queue = handler.commandQueue as vectors.ObjectVector
                // If focus sits on another view that is a text editor, the queued commands are
                // dropped without being applied: there is no restart and no keyboard change.
                if (!view.isFocused) {
                    val focused = view.rootView.findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        queue.clear()
                        return
                    }
                }
                val content = queue.content
                val size = queue.size
                var showKeyboard: Boolean? = null
                // Commands 0 and 1 record the last start-or-stop request in inputStarted and set
                // the keyboard accordingly. Show and hide requests apply only while no 1 has been
                // seen since the last 0, and the last applied one wins. For example, [0, 1,
                // ShowKeyboard] leaves inputStarted false and showKeyboard false.
                for (i in 0 until size) {
                    val command = content[i] as input.InputCommand
                    when (command.ordinal) {
                        0 -> {
                            inputStarted = true
                            showKeyboard = inputStarted
                        }
                        1 -> {
                            inputStarted = false
                            showKeyboard = inputStarted
                        }
                        2, 3 -> {
                            if (inputStarted != false) {
                                showKeyboard = command == input.InputCommand.ShowKeyboard
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                queue.clear()
                // A final start restarts input before the keyboard is shown, and a final stop
                // restarts it afterwards. With neither start nor stop, inputStarted stays null and
                // no restart happens, so restartInput runs at most once.
                val restartBeforeShow = inputStarted == true
                val connection = handler.inputMethodManager as keyboard.InputMethodManagerWrapper
                if (restartBeforeShow) {
                    ((connection.lazyManager as Lazy<*>).value as InputMethodManager)
                        .restartInput(connection.view as View)
                }
                // A null value means no command set the keyboard state, so its visibility is left
                // as it is.
                if (showKeyboard != null) {
                    if (showKeyboard) {
                        ((connection.keyboardVisibility as softkeyboard.KeyboardVisibility).insetsController as windowinsets.InsetsControllerWrapper)
                            .showIme()
                    } else {
                        ((connection.keyboardVisibility as softkeyboard.KeyboardVisibility).insetsController as windowinsets.InsetsControllerWrapper)
                            .hideIme()
                    }
                }
                if (inputStarted == false) {
                    ((connection.lazyManager as Lazy<*>).value as InputMethodManager)
                        .restartInput(connection.view as View)
                }
            }
            13 -> {
                val registration = target as push.PushTokenRegistration
                val setup = registration.setup
                // The callback with index 7 is built before any check and is only used once a
                // token request is made.
                val callback = support.IndexedCallback(registration, 7)
                val config: analyticscore.CoreConfig = setup.config as analytics.AnalyticsConfig
                try {
                    // The messaging class is loaded by its configured name; any Throwable,
                    // including linkage errors, is logged and ends registration.
                    Class.forName(setup.messagingClassName as String)
                } catch (ex: Throwable) {
                    config.logger.log("Firebase Messaging not found on the classpath, skipping push token registration.")
                    return
                }
                val projectId: String? = try {
                    // An IllegalStateException here is logged as Firebase not being initialized;
                    // any other failure gets its own message. Both return without requesting a
                    // token.
                    FirebaseApp.getInstance().getOptions().getProjectId()
                } catch (ex: IllegalStateException) {
                     config.logger.log("Firebase is not initialized, skipping push token registration: $ex.")
                     return
                } catch (ex: Throwable) {
                     config.logger.log("Failed to read Firebase project id, skipping push token registration: $ex.")
                     return
                }
                // A null or blank project id also ends registration here; a valid id is later
                // handed to the completion listener together with the setup.
                if (projectId == null || support.StringChecks.isBlank(projectId)) {
                    config.logger.log("Firebase project id is missing, skipping push token registration.")
                    return
                }
                try {
                    // getToken completes asynchronously, so this catch only sees failures thrown
                    // while the request is made; later results and failures reach the listener.
                    FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(push.TokenCompleteListener(callback, projectId, setup, 0))
                } catch (ex: Throwable) {
                     config.logger.log("Failed to request Firebase push token: $ex.")
                }
            }
            14 -> (target as screens.ScreenPresenter).update()
            15 -> FlowView.a(target as FlowView)
            16 -> LifecycleManager.a(target as LifecycleManager)
            17 -> CacheCleanupService.a(target as CacheCleanupService)
            18 -> `GPHAbstractVideoPlayer$startProgressTimer$1`.a(target as GPHAbstractVideoPlayer)
            19 -> GPHVideoPlayerView.a(target as GPHVideoPlayerView)
            20 -> GiphySearchBar.k(target as GiphySearchBar)
            21 -> UserProfileInfoDialog.a(target as UserProfileInfoDialog)
            22 -> DefaultTokenRefresher.b(target as DefaultTokenRefresher)
            // This unregisters the Firestore snapshot listener.
            23 -> (target as ListenerRegistration).remove()
            24 -> TransactionRunner.b(target as TransactionRunner)
            25 -> ForegroundNotifier.a(target as ForegroundNotifier)
            26 -> FirebaseInstallations.d(target as FirebaseInstallations)
            // The future is failed with a fixed exception rather than completed with a value.
            27 -> (target as CallbackToFutureAdapter.Completer<*>).setException(Exception("Failed to snapshot: OpenGLRenderer not ready."))
            28 -> (target as renderer.RenderTarget).close()
            else -> {
                val worker = target as renderer.RenderWorker
                // The flag is set before signal, so whatever signal notifies can already see that
                // a stop was requested.
                worker.stopRequested = true
                worker.signal()
            }
        }
    }
}
