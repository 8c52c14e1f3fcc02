/*
 * Builds the help pager adapter for the infographic screen by overriding createAdapter. On
 * Dispatchers.IO it creates SMartHelpF pages for HINT_PAGE, MARKERS_PAGE and ERROR_PAGE, in that
 * order, and wraps them with the given activity in a HelpFragmentAdapter.
 */
package com.landalin.viewmodel

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.landalin.core.adapters.HelpFragmentAdapter
import com.landalin.core.view.window.HelpF
import com.landalin.core.view.window.HelpType
import com.landalin.core.viewmodel.InfographicFViewModel
import com.landalin.view.window.SMartHelpF
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The number argument goes to the base class and is also kept as a private property.
 */
class SMartInfographicFViewModel(app: Application,
    fragmentActivity: FragmentActivity, private val number: Int
                                         ) : InfographicFViewModel(app, fragmentActivity, number) {

    override suspend fun createAdapter(fragmentActivity: FragmentActivity): HelpFragmentAdapter {
        return withContext(Dispatchers.IO) {
            val fragments = mutableListOf<HelpF>()
            SMartHelpF.newInstance(HelpType.HINT_PAGE).apply { fragments.add(this) }
            SMartHelpF.newInstance(HelpType.MARKERS_PAGE).apply { fragments.add(this) }
            SMartHelpF.newInstance(HelpType.ERROR_PAGE).apply { fragments.add(this) }
            HelpFragmentAdapter(fragments, fragmentActivity)
        }

    }

}
