/*
 * Inflates the find-markers window and wires its controls. The close icon and the help button both
 * call close with the state of the forever checkbox. The help button then also opens the
 * infographic window on page 1.
 */
package com.landalin.view.window

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.landalin.R
import com.landalin.common.utils.getTouchListener
import com.landalin.core.view.window.FindMarkersF
import com.landalin.databinding.VFindMarkersBinding

class SMartFindMarkersF : FindMarkersF() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class's view is discarded; only this binding's root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: VFindMarkersBinding =
            DataBindingUtil.inflate(inflater, R.layout.v_find_markers, container, false)
        binding.ivClose.setOnClickListener {
            close(binding.cbForever.isChecked, false)
        }
        binding.btnNeedHelp.setOnClickListener {
            try {
                close(binding.cbForever.isChecked, false)
                findNavController().navigate(SMartFindMarkersFDirections.toSmartInfographicF(1))
            } catch (e: Exception) {
                findNavController().popBackStack()
            }

        }
        binding.ivClose.setOnTouchListener(getTouchListener())
        return binding.root
    }
}
