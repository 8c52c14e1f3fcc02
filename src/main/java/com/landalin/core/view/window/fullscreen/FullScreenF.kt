package com.landalin.core.view.window.fullscreen

import com.landalin.common.enums.controller.WindowType
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.core.view.window.AbstractFragment
import org.koin.android.ext.android.inject

/**
 * Base of the full-screen windows (image, text, slideshow, video); errors go to [analytic].
 */
abstract class FullScreenF : AbstractFragment(WindowType.FULL_SCREEN) {
    protected val analytic: IAnalytics by inject()
}
