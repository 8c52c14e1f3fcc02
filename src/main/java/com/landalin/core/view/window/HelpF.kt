/*
 * Shows one of three data-bound help layouts and wires it to a HelpFViewModel. The page type is
 * set by newInstance before the view exists, restored in onCreate after recreation, and read once
 * in onCreateView, which gets the view model, inflates the matching layout and reports portrait or
 * landscape. onResume starts gear and balloon animations, but only when the inflated binding is
 * the hint page. Link clicks from the error page come back through linkType and go to the view
 * model for analytics.
 */
package com.landalin.core.view.window

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.landalin.R
import com.landalin.core.components.animation.moveAnim
import com.landalin.core.components.animation.rotateAnim
import com.landalin.core.viewmodel.HelpFViewModel
import com.landalin.databinding.VHelpErrorBinding
import com.landalin.databinding.VHelpHintBinding
import com.landalin.databinding.VHelpMarkersBinding

/**
 * Base fragment for the help pages.
 * The page that is shown is selected by [type] (see [HelpType]).
 */
open class HelpF : Fragment(), LinkClickListener {

    /**
     * Assigned in onCreateView, so it is null until the view is created; every use goes through a
     * null-safe call.
     */
    var viewModel: HelpFViewModel? = null

    /**
     * Holds whichever page binding onCreateView produced; onResume casts it to tell the hint page
     * apart.
     */
    protected var binding: ViewDataBinding? = null

    /**
     * Read only in onCreateView, so it must be set before the view is created. It is saved with
     * the instance state, so a fragment recreated by the framework keeps its page.
     */
    internal var type: HelpType = HelpType.HINT_PAGE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A stored name that matches no HelpType constant would make valueOf throw here.
        savedInstanceState?.getString(KEY_TYPE)?.let { type = HelpType.valueOf(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_TYPE, type.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Must come before the bind call, because each bind method puts this view model into its
        // layout.
        viewModel = ViewModelProvider(this).get(HelpFViewModel::class.java)
        binding = when (type) {
            HelpType.MARKERS_PAGE -> bindMarkers(inflater, container)
            HelpType.HINT_PAGE -> bindHint(inflater, container)
            HelpType.ERROR_PAGE -> bindError(inflater, container)
        }
        // Passes true for portrait: any orientation other than landscape, including an undefined
        // one, counts as portrait.
        viewModel?.setOrientation(context?.resources?.configuration?.orientation != Configuration.ORIENTATION_LANDSCAPE)

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        binding?.let {
            // Only the hint page has animated views
            val binding = it as? VHelpHintBinding
            viewModel?.let { viewModel ->
                val bindingPort = binding?.vHelpHintPort
                val bindingLand = binding?.vHelpHintLand

                bindingPort?.ivGrayGear?.let { gear ->
                    gear.rotateAnim(viewModel.rotateAnim.value)
                }
                bindingPort?.ivPinkGear?.let { gear ->
                    gear.rotateAnim(viewModel.rotateAnim.value)
                }
                bindingLand?.ivGrayGear?.let { gear ->
                    gear.rotateAnim(viewModel.rotateAnim.value)
                }
                bindingLand?.ivPinkGear?.let { gear ->
                    gear.rotateAnim(viewModel.rotateAnim.value)
                }

                bindingPort?.ivBaloon?.let { baloon ->
                    baloon.moveAnim(
                        viewModel.moveAnim.value
                    )
                }
                bindingLand?.ivBaloon?.let { baloon ->
                    baloon.moveAnim(
                        viewModel.moveAnim.value
                    )
                }
            }
        }
    }

    /**
     * Open so a subclass can supply its own inflation; it must return a binding that already holds
     * the view model.
     */
    internal open fun bindMarkers(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewDataBinding {
        val binding: VHelpMarkersBinding =
            DataBindingUtil.inflate(inflater, R.layout.v_help_markers, container, false)
        // Tying the binding to the view lifecycle rather than the fragment lifecycle stops
        // LiveData updates once the view is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.helpViewModel = viewModel

        return binding
    }

    internal open fun bindHint(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewDataBinding {
        val binding: VHelpHintBinding =
            DataBindingUtil.inflate(inflater, R.layout.v_help_hint, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.helpViewModel = viewModel

        return binding
    }

    internal open fun bindError(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewDataBinding {
        val binding: VHelpErrorBinding =
            DataBindingUtil.inflate(inflater, R.layout.v_help_error, container, false)
        binding.setLifecycleOwner(viewLifecycleOwner)
        // Only the error layout gets a link listener; its clicks arrive at linkType below.
        binding.setLinkClick(this)
        binding.helpViewModel = viewModel

        return binding
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Orientation is read from the context's resources, not from the config argument.
        viewModel?.setOrientation(context?.resources?.configuration?.orientation != Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * The link type integer is forwarded unchanged.
     */
    override fun linkType(type: Int) {
        viewModel?.sendAnalyticMessage(type)
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the page type name.
         */
        private const val KEY_TYPE = "help_type"

        fun newInstance(type: HelpType): HelpF {
            val f = HelpF()
            // Type is set on the instance, not passed as fragment arguments, so only
            // onSaveInstanceState carries it across recreation.
            f.type = type
            return f
        }
    }
}
