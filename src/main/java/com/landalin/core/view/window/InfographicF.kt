/*
 * Shows a ViewPager2 of help pages backed by an InfographicFViewModel. That view model is created
 * lazily from a Factory given the application, the activity, and the starting page number from
 * navigation arguments. Each page selection is passed to setPage; when the view model's close
 * LiveData turns true, close navigates up and then calls closed. The page callback is unregistered
 * and the adapter cleared on both onDestroyView and onDetach.
 */
package com.landalin.core.view.window

import com.landalin.core.utils.getLifecycleActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.core.viewmodel.InfographicFViewModel
import com.landalin.databinding.VHelpBinding

open class InfographicF : AbstractFragment(WindowType.INFO) {

    private var binding: VHelpBinding? = null
    private val args: InfographicFArgs by navArgs()

    /**
     * The first access creates the view model; requireNotNull throws with the message below if no
     * activity is available.
     */
    open val viewModel: InfographicFViewModel by lazy {
        val activity = requireNotNull(getLifecycleActivity()) {
            "You can only access the viewModel after onViewCreated()"
        }

        val application = activity.application

        ViewModelProvider(
            this,
            Factory(
                application,
                requireActivity(),
                args.pageNumber
            )
        )
            .get(InfographicFViewModel::class.java)
    }

    /**
     * Navigates up first, then tells the view model the window is closed.
     */
    override fun close() {
        findNavController().navigateUp()
        viewModel.closed()
    }

    override fun onDetach() {
        super.onDetach()

        // After onDestroyView has set binding to null, these calls do nothing.
        binding?.helpViewPager?.unregisterOnPageChangeCallback(callBack)
        binding?.helpViewPager?.setAdapter(null)
    }

    override fun onDestroyView() {
        binding?.helpViewPager?.unregisterOnPageChangeCallback(callBack)
        binding?.helpViewPager?.setAdapter(null)
        // Clearing the binding keeps the destroyed view from being held by the fragment.
        binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.v_help, container, false)
        binding?.infographicViewModel = viewModel
        binding?.setLifecycleOwner(viewLifecycleOwner)

        binding?.helpViewPager?.registerOnPageChangeCallback(callBack)

        viewModel.close.observe(viewLifecycleOwner, {
            // Only true closes; false or null is ignored.
            if (it == true) {
                close()
            }
        })

        return binding?.root
    }

    /**
     * Built when the fragment is constructed, so it exists before onCreateView registers it; only
     * page selection does any work.
     */
    private val callBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.setPage(position)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }
}
