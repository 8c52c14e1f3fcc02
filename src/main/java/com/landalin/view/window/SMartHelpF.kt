/*
 * Supplies the markers help layout for the base HelpF, binding it to the view's lifecycle owner
 * and to the help view model.
 */
package com.landalin.view.window

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.landalin.R
import com.landalin.core.view.window.HelpF
import com.landalin.core.view.window.HelpType
import com.landalin.databinding.VHelpMarkersSmartBinding

class SMartHelpF : HelpF() {
    companion object {
        @JvmStatic
        fun newInstance(type: HelpType): SMartHelpF {
            val f = SMartHelpF()
            f.type = type
            return f
        }
    }

    override fun bindMarkers(inflater: LayoutInflater, container: ViewGroup?): ViewDataBinding {
        val viewDataBinding: VHelpMarkersSmartBinding =
            DataBindingUtil.inflate(inflater, R.layout.v_help_markers_smart, container, false)
        // With the view lifecycle owner set, LiveData expressions in the layout update only while
        // the view exists.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewDataBinding.helpViewModel = viewModel
        return viewDataBinding
    }


}
