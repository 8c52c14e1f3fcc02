/*
 * Shows the find-markers window. It inflates its data-bound layout, wires the close icon and the
 * help button, and loads a preferences repository from the window data store. Both buttons call
 * close(isCloseForever, false). When the "forever" checkbox is ticked, that call writes a false
 * flag on an IO coroutine and then calls the base close(). The help button then also navigates to
 * the infographic screen at page 1.
 */
package com.landalin.core.view.window

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.utils.findWindowDataStore
import com.landalin.common.utils.getTouchListener
import com.landalin.databinding.VFindMarkersBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class FindMarkersF : AbstractFragment(WindowType.FIND_MARKERS) {

    private var findMarkersPreferences: PreferencesRepository? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; the returned view is always this fragment's own binding
        // root.
        super.onCreateView(inflater, container, savedInstanceState)

        val binding =
            DataBindingUtil.inflate<VFindMarkersBinding>(inflater, R.layout.v_find_markers, container, false)

        binding.ivClose.setOnClickListener {
            close(binding.cbForever.isChecked, false)
        }

        binding.btnNeedHelp.setOnClickListener {
            // Any exception thrown while closing or navigating is caught, and the fragment
            // navigates up instead.
            try {
                close(binding.cbForever.isChecked, false)
                // The infographic is opened at page 1, not at the factory's default of 0.
                findNavController().navigate(FindMarkersFDirections.toInfographicF(1))
            } catch (e: Exception) {
                findNavController().navigateUp()
            }
        }
        // Only the close icon gets the shared touch listener; the help button does not.
        binding.ivClose.setOnTouchListener(getTouchListener())

        val context: Context = requireContext()
        // The repository is assigned after the listeners are set, but clicks can only run after
        // onCreateView returns, so it is set by then.
        findMarkersPreferences = PreferencesRepository.getInstanceFindMarkers(context.findWindowDataStore)

        return binding.root
    }

    /**
     * isInitial picks the flag that is cleared: true clears the initial flag, false clears the
     * find flag. Calls from this class always pass false.
     */
    fun close(isCloseForever: Boolean, isInitial: Boolean) {
        // Settings save
        if (isCloseForever) {
            if (isInitial) {
                // GlobalScope lets the write keep running after the fragment closes; the write is
                // not awaited.
                GlobalScope.launch(Dispatchers.IO) {
                    findMarkersPreferences?.updateIsInitial(false)
                }
            } else {
                GlobalScope.launch(Dispatchers.IO) {
                    findMarkersPreferences?.updateIsFind(false)
                }
            }
        }

        // The base close() runs whether or not a write was started.
        close()
    }
}
