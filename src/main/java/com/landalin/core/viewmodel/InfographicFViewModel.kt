/*
 * Supplies a pager adapter of help pages to the UI through LiveData. Init first publishes an empty
 * adapter at page 0. A main-thread coroutine then replaces it with the adapter built by
 * createAdapter, opened at the page number passed to the constructor. setPage, setPagerToPosition
 * and close push page and close events for observers. closed clears the close flag and cancels the
 * coroutine work, so the adapter load stops if it has not finished.
 */
package com.landalin.core.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.landalin.core.adapters.HelpFragmentAdapter
import com.landalin.core.view.window.HelpF
import com.landalin.core.view.window.HelpType
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class InfographicFViewModel(app: Application,
                            fa: FragmentActivity,
                            private val number: Int) : AndroidViewModel(app) {

  /**
   * A SupervisorJob keeps a failing child from cancelling its siblings; cancelling it aborts a
   * still-running adapter build.
   */
  private val coroutineJob: CompletableJob = SupervisorJob()
  private val coroutineScope = CoroutineScope(coroutineJob + Dispatchers.Main)

  private val _close = MutableLiveData<Boolean>()
  val close : LiveData<Boolean>
    get() = _close

  private val _position = MutableLiveData<Int>()
  val position : LiveData<Int>
    get() = _position

  private val _positionClicked = MutableLiveData<Int>()
  val positionClicked : LiveData<Int>
    get() = _positionClicked

  private val _adapter = MutableLiveData<Pair<HelpFragmentAdapter, Int>>()
  val adapter : LiveData<Pair<HelpFragmentAdapter, Int>>
    get() = _adapter

  init {
    // An empty placeholder gives observers a value before the asynchronous build completes.
    _adapter.value = Pair(HelpFragmentAdapter(mutableListOf(), fa), 0)
    coroutineScope.launch {
      val res = createAdapter(fa)
      // The coroutine resumes on Dispatchers.Main, so assigning value directly is allowed here.
      _adapter.value = Pair(res, number)
    }
  }


  override fun onCleared() {
    super.onCleared()
    coroutineScope.cancel()
    _adapter.value = null
  }

  /**
   * Open so that subclasses can supply different pages.
   */
  open suspend fun createAdapter(fa: FragmentActivity): HelpFragmentAdapter {
    // Pages are built on Dispatchers.IO, and the adapter is returned to the caller's main context.
    // The fixed order is hint, markers, error, so a number of 0 opens the hint page and 2 opens
    // the error page.
    return withContext(Dispatchers.IO) {
      val list = arrayListOf<HelpF>()
      list += HelpF.newInstance(HelpType.HINT_PAGE)
      list += HelpF.newInstance(HelpType.MARKERS_PAGE)
      list += HelpF.newInstance(HelpType.ERROR_PAGE)
      HelpFragmentAdapter(list, fa)
    }
  }

  fun setPage(num: Int) {
    _position.value = num
  }


  fun setPagerToPosition(num: Int) {
    _positionClicked.value = num
  }

  fun close() {
    _close.value = true
  }

  /**
   * Resets close to null so the same close event is not delivered again. After this cancellation
   * the scope cannot launch new work.
   */
  fun closed() {
    _close.value = null
    coroutineScope.cancel()
    coroutineJob.cancel()
  }
}
