package com.landalin.core.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.landalin.albums.service.Marker
import com.landalin.core.adapters.MarkersPagerAdapter
import com.landalin.core.view.window.albums.MarkerF

/**
 * The marker pager of an album: one MarkerF page per marker, opened at [startPos]; the title
 * follows the selected page.
 */
class MarkerDetailFViewModel(
    app: Application,
    fa: FragmentActivity,
    markers: List<Marker>,
    startPos: Int
) : AndroidViewModel(app) {

    private val _adapter = MutableLiveData<Pair<MarkersPagerAdapter, Int>>()
    val adapter: LiveData<Pair<MarkersPagerAdapter, Int>>
        get() = _adapter

    private val _title = MutableLiveData<String>()
    val title: LiveData<String>
        get() = _title

    /** The page last selected, kept across view recreation; 0 means none. */
    var lastPosition = 0

    init {
        _adapter.value = Pair(MarkersPagerAdapter(markers.map { MarkerF.newInstance(it) }, fa), startPos)
        markers.getOrNull(startPos)?.title?.let { _title.value = it }
    }

    fun updateTitle(title: CharSequence?, position: Int) {
        lastPosition = position
        title?.let { _title.value = it.toString() }
    }

    override fun onCleared() {
        super.onCleared()
        _adapter.value = null
    }
}
