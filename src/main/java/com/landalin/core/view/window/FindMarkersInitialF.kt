/*
 * The first-run version of the find-markers window. It inflates a layout whose only wired control
 * is a close icon and loads the same find-markers preferences repository. Its
 * close(isCloseForever, true) clears the initial flag instead of the find flag when the "forever"
 * checkbox is ticked. The write runs on an IO coroutine, and then the base close() is called.
 */
package com.landalin.core.view.window

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.utils.findWindowDataStore
import com.landalin.common.utils.getTouchListener
import com.landalin.databinding.VFindMarkersInitialBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FindMarkersInitialF : AbstractFragment(WindowType.FIND_MARKERS_INITIAL) {

    private var findMarkersPreferences: PreferencesRepository? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        val binding =
            DataBindingUtil.inflate<VFindMarkersInitialBinding>(inflater, R.layout.v_find_markers_initial, container, false)

        binding.ivClose.setOnClickListener {
            // Passing true makes a ticked "forever" checkbox clear the initial flag.
            close(binding.cbForever.isChecked, true)
        }
        binding.ivClose.setOnTouchListener(getTouchListener())

        val context: Context = requireContext()
        // Until this line the repository is null, so the safe calls in close() would skip the
        // write.
        findMarkersPreferences = PreferencesRepository.getInstanceFindMarkers(context.findWindowDataStore)

        return binding.root
    }

    fun close(isCloseForever: Boolean, isInitial: Boolean) {
        // Settings save
        if (isCloseForever) {
            if (isInitial) {
                // The write is started in GlobalScope so it outlives the fragment; close() does
                // not wait for it.
                GlobalScope.launch(Dispatchers.IO) {
                    findMarkersPreferences?.updateIsInitial(false)
                }
            } else {
                GlobalScope.launch(Dispatchers.IO) {
                    findMarkersPreferences?.updateIsFind(false)
                }
            }
        }

        // The window closes right away, even if the flag write is still running.
        close()
    }
}
