package com.landalin.core.viewmodel

interface EventControlListener {

  fun isNeedRenderer(): Boolean

  fun isFullScreenOpen(): Boolean

  fun isAlbumLoadingOpen(): Boolean

  fun isFindMarkerOpen(): Boolean

  fun isVideoRecordStart(): Boolean

  fun isAnyOpen(): Boolean

  fun enableFindMarkerWindow()

  fun disableFindMarkerWindow()

  /**
   * albumId tells the loading window which album it is loading.
   */
  fun enableAlbumLoadingWindow(albumId: String)

  fun disableAlbumLoadingWindow()

  fun showRateDialog()
}
