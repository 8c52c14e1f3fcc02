/*
 * Runs the scripted actions of one content item inside a renderer. It picks the first action for a
 * trigger, optionally checks that a pre-request URL answers HTTP 200, and optionally fetches an
 * instant-load URL whose text updates the action. The action is then dispatched by type to scene
 * modifiers, Context helpers, the variable provider or a fallback callback. checkAction is the
 * entry point; network work runs on the io scheduler, and its subscriptions sit in one
 * CompositeDisposable that destroy clears. Failures go through onError, and many action types also
 * send an analytics message built by the Action.message extensions at the end.
 */
package com.landalin.player.renderer.utils

import android.content.Context

import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.LinkManager
import com.landalin.common.models.action.ActionData
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.scripts.Action
import com.landalin.common.models.scripts.ActionType
import com.landalin.common.models.scripts.Content
import com.landalin.common.models.scripts.TriggerType
import com.landalin.common.utils.Failed
import com.landalin.common.utils.Success
import com.landalin.common.utils.addAsContactConfirmed
import com.landalin.common.utils.addCalendarEvent
import com.landalin.common.utils.browse
import com.landalin.common.utils.email
import com.landalin.common.utils.phoneTo
import com.landalin.common.rx.SimpleObserver
import com.landalin.player.GuiEventListener
import com.landalin.player.renderer.renderers.scene.Ids
import com.landalin.player.renderer.renderers.scene.Modify

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.net.HttpURLConnection
import java.net.URL

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.landalin.common.models.analytics.InfoMessage

/**
 * Binds one scene's ids, modifiers and content to the actions of that content; the three lambdas
 * rewrite URLs for instant loads, switch the tracked marker, and receive action types that
 * showAction does not handle itself.
 */
class ActionHandler(
    val ids: Ids,
    val modify: Modify,
    private val guiEventListener: GuiEventListener?,
    val dataContent: Content,
    val onProcessUrl: (String) -> String,
    val onChangeTarget: (String) -> Unit,
    val onShowAction: (ActionData) -> Unit
) : KoinComponent {

    /**
     * Both dependencies are resolved lazily through Koin on first use, so a Koin context must be
     * started before any action runs.
     */
    val analytic by inject<IAnalytics>()
    val linkManager : LinkManager by inject()

    /**
     * Starts as the content's action list but is mutable; checkAction always scans whatever list
     * is assigned here at call time.
     */
    var actions: List<Action> = dataContent.actions

    /**
     * Holds the pre-request and instant-load subscriptions so destroy can cancel them together.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Makes a blocking GET, so it must run off the Android main thread, where network calls throw;
     * here it only runs inside an io-scheduled map in checkAction.
     */
    private fun isServerAvailable(url: String): Boolean {
        var urlConnection: HttpURLConnection? = null
        try {
            // The raw path is expanded with the serial data and content aliases, falling back to
            // an empty alias list when no alias provider exists.
            val processed = linkManager.process(url, modify.serialData, modify.contentAliasProvider?.getAliases() ?: listOf())
            val urlToReq = URL(processed)
            urlConnection = urlToReq.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            // Reading responseCode sends the request; only 200 counts, so a 204 or 404 both give
            // false, and any exception, including a malformed URL, also gives false.
            return (urlConnection.responseCode == HttpURLConnection.HTTP_OK)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            urlConnection?.disconnect()
        }
    }

    /**
     * The emitter is only checked for disposal and never receives items, so subscribers get no
     * values; the outcome reaches the app through showAction or onError as side effects.
     */
    fun processAction(action: Action, context: Context): Observable<Action> =
        Observable.create<Action> { emitter ->
            if (action.url.isNotEmpty() && action.loadMode == Action.LoadMode.instant) {
                // The URL is first passed through onProcessUrl, and the result is either Success
                // with text or Failed with an error.
                val result = Requester().getText(onProcessUrl(action.url))
                // After destroy disposes the load, nothing is shown or reported.
                if (emitter.isDisposed) return@create
                // An empty body counts as an error, so a Success with "" shows the error window
                // instead of the action.
                when (result) {
                    is Success -> {
                        if (result.text.isNotEmpty()) showAction(action.update(result.text), context)
                        else onError(Throwable("result text is empty"))
                    }
                    is Failed -> onError(result.error)
                }
            } else {
                // Reached only when there is no URL or the mode is not instant, and the action is
                // shown unchanged.
                showAction(action, context)
            }
        }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())


    /**
     * Synchronized because it is called from several io threads at once, which keeps each
     * analytics send and error-window request separate.
     */
    @Synchronized
    fun onError(error: Throwable) {
        analytic.send(ErrorMessage.contentLoad(error.message))
        guiEventListener?.showErrorWindow(false, null)
    }

    /**
     * Only the first action with a matching trigger runs; if two actions share a trigger, say A
     * then B for one trigger, B is never used.
     */
    fun checkAction(triggerType: TriggerType, context: Context) {
        var action: Action? = null

        for (item in actions) {
            if (item.triggerType == triggerType) {
                action = item
                break
            }
        }

        // An unmatched trigger is silently ignored.
        if (action == null) return

        // Run the action only if the pre-request URL answers with HTTP 200
        action.preRequest?.let { path ->
            val disposable = Observable.just(path)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { isServerAvailable(it) }
                .subscribeWith(object : SimpleObserver<Boolean>() {
                    // Runs on an io thread, so showAction and every callback it reaches are called
                    // off the main thread on this path.
                    override fun onNext(t: Boolean) {
                        if (t) {
                            if (action.url.isNotEmpty()
                                && action.loadMode == Action.LoadMode.instant
                            ) {
                                // The nested load is added to the same composite, so destroy
                                // cancels it even after the pre-request has finished.
                                compositeDisposable.add(processAction(action, context)
                                .observeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .subscribe())
                            } else showAction(action, context)
                        } else {
                            // A reachable server that does not return 200 is reported like a load
                            // failure.
                            onError(Throwable("pre request failed"))
                        }
                    }

                    // The qualified call is needed because inside the observer a plain onError
                    // would refer to the observer's own method.
                    override fun onError(error: Throwable) {
                        this@ActionHandler.onError(error)
                    }
                })
            // Pre-request checks and instant loads are added, so destroy clears those subscriptions.
            compositeDisposable.add(disposable)

        } ?: run {
            // With no pre-request the branch matches the one above, but showAction runs
            // synchronously on the caller's thread.
            if (action.url.isNotEmpty() && action.loadMode == Action.LoadMode.instant) {
                compositeDisposable.add(
                    processAction(action, context)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                )
            } else showAction(action, context)
        }
    }

    /**
     * Dispatches by type; branches that return early on a missing field do so silently, without
     * any error report.
     */
    fun showAction(action: Action, context: Context) {
        when (action.type) {
            ActionType.scene_to_ui -> {
                // Hands the current scene id to the scene-to-UI modifier.
                modify.sceneToUi.invoke(ids.sceneId)
            }
            ActionType.only_for_animation -> {
                modify.onTap.invoke()
            }
            // Analytics is sent before navigating; a null scene id becomes an empty string rather
            // than stopping the call.
            ActionType.goto_scene -> {
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
                modify.goToScene.invoke(
                    action.getSceneId() ?: "",
                    action.contentAliasClear,
                    dataContent.alias
                )
            }
            ActionType.goto_prev_scene -> {
                modify.goBack.invoke()
            }
            ActionType.external_link -> {
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
                // When the link is null the method returns after analytics was already sent, so
                // the event is logged although nothing opens.
                val oldlink = action.link ?: return
                val link = linkManager.process(
                    oldlink,
                    modify.serialData,
                    modify.contentAliasProvider?.getAliases() ?: listOf()
                        )
                context.browse(link)
            }
            // If sceneParamsProvider is null the safe call skips its arguments, so the variable
            // check never runs and analytics is still sent; a null variable with a provider
            // returns before analytics.
            ActionType.set_variable -> {
                modify.sceneParamsProvider?.publish(
                    action.variable ?: return,
                    action.value
                )
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
            }
            ActionType.phone -> {
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
                // A null phone number returns after analytics, with no dialer opened.
                context.phoneTo(phoneNumber = action.phoneNumber ?: return)
            }
            ActionType.add_contact -> {
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
                // Arguments are evaluated left to right and any null field returns, so one missing
                // value, such as company, means no contact is added.
                context.addAsContactConfirmed(
                    action.secondName ?: return,
                    action.company ?: return,
                    action.jobTitle ?: return,
                    action.phoneNumber ?: return,
                    action.mailAddress ?: return
                )
            }
            ActionType.add_event -> {
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
                // Like add_contact, all five event fields must be non-null or no calendar event is
                // created.
                context.addCalendarEvent(
                    action.title ?: return,
                    action.location ?: return,
                    action.description ?: return,
                    action.startDate ?: return,
                    action.endDate ?: return
                )
            }
            ActionType.mail -> {
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
                // A null address returns without opening mail, after analytics was sent.
                context.email(action.mailAddress ?: return)
            }
            ActionType.goto_marker -> {
                // No analytics here; a null marker id is passed on as an empty string.
                onChangeTarget.invoke(
                    action.markerId ?: ""
                )
            }

            // Same null rules as set_variable; step is passed through unchecked.
            ActionType.roll_up_variable -> {
                modify.sceneParamsProvider?.rollup(
                    action.variable ?: return,
                    action.step
                )
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
            }

            // Mirrors roll-up, calling rolldown with the same variable and step.
            ActionType.roll_down_variable -> {
                modify.sceneParamsProvider?.rolldown(
                    action.variable ?: return,
                    action.step
                )
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
            }

            // Same null handling as the other variable actions, calling increment.
            ActionType.increment_variable -> {
                modify.sceneParamsProvider?.increment(
                    action.variable ?: return,
                    action.step
                )
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
            }

            // Same null handling as the other variable actions, calling decrement.
            ActionType.decrement_variable -> {
                modify.sceneParamsProvider?.decrement(
                    action.variable ?: return,
                    action.step
                )
                analytic.send(
                    action.message(
                        0,
                        currentContent = dataContent.id,
                        currentScene = ids.sceneId,
                        currentMarker = ids.markerId
                    )
                )
            }

            else -> {
                // Any type not listed above is handed to the caller together with the current
                // marker, scene and content.
                onShowAction.invoke(
                    ActionData(
                        markerId = ids.markerId,
                        sceneId = ids.sceneId,
                        content = dataContent,
                        action = action
                    )
                )
            }
        }
    }

    /**
     * clear, unlike dispose, leaves the composite reusable, so later checkAction calls still add
     * and track new subscriptions.
     */
    fun destroy() {
        compositeDisposable.clear()
    }
}

/**
 * Wraps the single result in a list, so a result of 0 is sent as [0].
 */
fun Action.message(result: Int, currentContent: String, currentScene: String, currentMarker: String) =
    message(listOf(result), currentContent, currentScene, currentMarker)

/**
 * Builds the info message from the action's own type and id plus the given context ids; message
 * defaults to null.
 */
fun Action.message(result: List<Int>, contentId: String, sceneId: String, markerId: String, message: String? = null) =
    InfoMessage.action(type, id, result, contentId, sceneId, markerId, message)
