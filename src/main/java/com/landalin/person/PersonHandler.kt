/*
 * Checks a server for updates to the user's persons and drives each Persons object through update,
 * reconnect, unsubscribe and destroy. An update reads the stored social network ids on an IO
 * thread and builds a request. On an SRNeedUpdate result it adds any new ids to the shared
 * personsArr set and updates every entry, while timing metrics and errors go to analytics. The set
 * is guarded by synchronized blocks because results arrive on an IO scheduler while lifecycle
 * calls come from the caller's thread. loadPersonWithoutConnection instead walks the local person
 * folder and loads each saved person without the server.
 */
package com.landalin.person

import android.content.SharedPreferences

import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.link.LinkManager
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.models.analytics.ErrorMessage
import com.landalin.common.models.analytics.InfoMessage
import com.landalin.common.rest.Metric
import com.landalin.common.rest.RestException
import com.landalin.common.rest.SRActual
import com.landalin.common.rest.SRNeedUpdate
import com.landalin.person.rest.PersonService

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers

import java.io.File

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 *  Контроллер обновления данных для модели пользователя
 *  Проверяет на сервере данные об обновлении модели, и
 *  если данный сервис позволяет, то выполняет обновления
 */
class PersonHandler(private val appId: String) : KoinComponent {

    companion object {
        private const val PERSON_FOLDER = "/person"
    }

    /**
     * Injected with the folder suffix as a parameter; each entry inside it is named by a person
     * id, as loadPersonWithoutConnection relies on.
     */
    private val personFolder: File by inject { parametersOf(PERSON_FOLDER) }
    private val analytic: IAnalytics by inject()
    private val linkManager: LinkManager by inject()
    private val socialSharedPreferences: SharedPreferences by inject(named("socialNetworkPrefs"))

    /**
     * Holds one Persons per id, and duplicates are kept out by the id check in onNext rather than
     * by set equality.
     */
    private var personsArr: MutableSet<Persons> = mutableSetOf()
    private var compositeDisposable: CompositeDisposable = CompositeDisposable()


    fun update() {
        request()
    }

    /**
     * Выполним запрос на получение обновлений
     */
    private fun request() {
        Observable
            .fromCallable {
                // Reading the preferences inside fromCallable defers it until subscription, so it
                // runs on the IO scheduler; an id that was never stored comes back as null.
                Social(
                    socialSharedPreferences.getString("FB_USER_ID", null),
                    socialSharedPreferences.getString("G_USER_ID", null),
                    socialSharedPreferences.getString("VK_USER_ID", null)
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap { requestUpdate(it) }
            .subscribe(object :
                com.landalin.common.rx.SimpleObserver<com.landalin.common.rest.UpdateResult<Array<String>>>() {
                /**
                 * Производим проверку на факт обновления
                 *
                 * @param  result  Данные из сервиса. Содержит в себе два состояния.
                 * SRActual - нет обновлений
                 * SRNeedUpdate - есть обновление. Требуется обновление
                 */
                override fun onNext(result: com.landalin.common.rest.UpdateResult<Array<String>>) {

                    // With no update, only the timing metric is reported, and only if the server
                    // sent one.
                    if (result is com.landalin.common.rest.SRActual) {

                        val metric: Metric? = result.metric
                        metric?.let { analytic.send(InfoMessage.timing(it)) }

                        /**
                         *  Обновлений для пользователя нет
                         */
                    } else if (result is SRNeedUpdate) {

                        synchronized(personsArr) {
                            // Example: if the set holds ids a and b and the server returns b and
                            // c, only c is added, then a, b and c are all updated.
                            result.data.forEach { perId ->
                                if (personsArr.none { it.data == perId }) {
                                    personsArr.add(Persons(perId))
                                }
                            }

                            personsArr.forEach { it.update() }
                        }
                    }
                }

                override fun onError(error: Throwable) {
                    // A CompositeException is unpacked so that each inner failure is reported on
                    // its own.
                    val errors: List<Throwable> = when (error) {
                        is CompositeException -> error.exceptions
                        else -> listOf(error)
                    }

                    errors.forEach {
                        when (it) {
                            is RestException -> {
                                val metric = it.metric
                                // A RestException without a metric produces no analytics;
                                // return@forEach moves on to the next error rather than leaving
                                // onError.
                                if (metric == null) {
                                    return@forEach
                                }

                                analytic.send(InfoMessage.timing(metric))
                            }
                            else -> {
                                // Any other failure is sent as a request error carrying its
                                // message, which may be null.
                                analytic.send(
                                    ErrorMessage.simple(
                                        ErrorEventType.request,
                                        it.message
                                    )
                                )
                            }
                        }
                    }

                }

            })
    }


    /**
     * Загружает пользователей, сохранённых в локальной папке,
     * без обращения к серверу
     **/
    fun loadPersonWithoutConnection() {
        if (personFolder.exists()) {
            // listFiles returns null if the path is not a directory or cannot be read, and the ?.
            // call then does nothing.
            personFolder.listFiles()?.forEach { file ->
                val personId = file.name
                // Persons created here are loaded but not added to personsArr, so later lifecycle
                // calls on this handler do not reach them.
                Persons(personId).loadDataWithoutConnection()
            }
        }
    }

    /**
     * Сформируем запрос для получение обновлений
     * @return возвращает данные в формате RXJava Observable
     */
    private fun requestUpdate(social: Social): Observable<com.landalin.common.rest.UpdateResult<Array<String>>> {
        val externalLink = linkManager.externalLink

        // The service is built before the checks below but is used only in the last branch.
        val personService = PersonService(
            externalLink,
            social.fbId,
            social.googleId,
            social.vkId,
            appId
        )

        // With no social ids the result is an immediate SRActual with no metric, so nothing is
        // requested or reported. With ids but an empty link, a RestException with a null metric is
        // emitted, which onError then skips.
        return if (social.isEmpty) {
            Observable.fromArray(SRActual(null))
        } else if (externalLink.isEmpty()) {
            Observable.error(com.landalin.common.rest.RestException(null))
        } else {
            personService.get()
        }
    }


    fun delete() {
        synchronized(personsArr) { personsArr.forEach { it.delete() } }
    }

    fun unsubscribe() {
        compositeDisposable.takeIf { !it.isDisposed }?.dispose()
        compositeDisposable.clear()
        // Unlike delete, reconnect and onDestroy, this also empties the set, so a later update
        // rebuilds it from the next server result.
        synchronized(personsArr) {
            personsArr.forEach { it.unsubscribe() }
            personsArr.clear()
        }
    }

    fun reconnect() {
        synchronized(personsArr) { personsArr.forEach { it.reconnect() } }
    }

    fun onDestroy() {
        // Persons are destroyed but stay in the set; only unsubscribe removes them.
        synchronized(personsArr) { personsArr.forEach { it.onDestroy() } }
        compositeDisposable.takeIf { !it.isDisposed }?.dispose()
        compositeDisposable.clear()
    }

    /**
     * Отключает все маркеры у всех пользователей в списке
     */
    fun deactivateAllMarkers() {
        // Markers are switched off through each person's datasetUpdater.
        synchronized(personsArr) { personsArr.forEach { it.datasetUpdater.deactivateAllMarkers() } }
    }
}
