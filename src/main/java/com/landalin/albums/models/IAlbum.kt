/*
 * Contract for one album that holds its AlbumData and a load status. It pushes status, progress,
 * typed errors and finished downloads to listeners through nullable PublishSubjects. It also
 * offers lifecycle operations such as check, pin, update, clean, delete and onDestroy.
 */
package com.landalin.albums.models

import com.landalin.albums.service.AlbumData
import com.landalin.common.models.handlers.ErrorData
import io.reactivex.subjects.PublishSubject
import kotlin.Pair
import kotlin.Unit

interface IAlbum {

    val TAG: String

    val key: String

    var albumData: AlbumData

    var status: AlbumStatus

    val updateAlbum: (updatePinOtherAlbums: Boolean) -> Unit

    val reconnect: (topic: String) -> Unit

    var statusSubject: PublishSubject<AlbumStatus>?

    var progressSubject: PublishSubject<Int>?

    var errorSubject: PublishSubject<Pair<AlbumErrorType, ErrorData>>?

    var downloadCompletedSubject: PublishSubject<AlbumData>?

    fun handlePersonTopic()

    fun errorUpdate(message: String)

    fun clean()

    fun isNeedClean(): Boolean

    fun isDatasetExist(): Boolean

    fun isScriptExist(): Boolean

    fun updateScript()

    fun check()

    fun unsubscribe()

    fun delete()

    fun pin(): Boolean

    fun update()

    fun onDestroy()
}
