/*
 * Declares the contract for checking which overlay windows or video recording are active, and for
 * opening or closing the find-marker and album-loading windows.
 */
package com.landalin.core.viewmodel

interface EventControlListener {

  val isNeedRenderer: Boolean

  val isFullScreenOpen: Boolean

  fun isAlbumLoadingOpen(): Boolean

  val isFindMarkerOpen: Boolean

  val isVideoRecordStart: Boolean

  fun isAnyOpen(): Boolean

  fun enableFindMarkerWindow()

  fun disableFindMarkerWindow()

  fun enableAlbumLoadingWindow(albumId: String)

  fun disableAlbumLoadingWindow()

  fun showRateDialog()
}
