/*
 * Settings screen that hosts an AuthF child in its container and links it to the AuthWrapper
 * passed as a navigation argument. onCreateView inflates the layout and wires the toolbar close
 * action. It then registers the child as the wrapper's listener through a weak reference and adds
 * the child. onDestroyView undoes these steps before the base class tears the view down.
 */
package com.landalin.core.view.window

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.core.controllers.AuthWrapper
import com.landalin.databinding.FSettingsBinding
import java.lang.ref.WeakReference

class SettingsF : AbstractFragment(WindowType.SETTINGS) {
    /**
     * Resolved lazily from the fragment's arguments through SettingsFArgs.fromBundle, which throws
     * if wrapper is missing.
     */
    private val args: SettingsFArgs by navArgs()

    private var binding: FSettingsBinding? = null

    private var authWrapper: AuthWrapper? = null
    private var authF: AuthF? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.f_settings, container, false)

        authWrapper = args.wrapper
        authF = AuthF()

        binding?.tbSettings?.inflateMenu(R.menu.close_menu)
        binding?.tbSettings?.setOnMenuItemClickListener {
            when(it?.itemId) {
                R.id.action_close -> close()
            }
            // Returning false reports the menu item as not consumed.
            false
        }

        authWrapper?.listener = WeakReference(authF)
        authF?.let { fragment ->
            childFragmentManager.beginTransaction().apply {
                binding?.clAuthContainer?.id?.let {
                    add(it, fragment)
                }
            }.commitAllowingStateLoss()
        }

        return binding?.root
    }

    override fun onDestroyView() {
        // Cleanup runs before super.onDestroyView so that the child fragment and the listener are
        // released while this view still exists.
        destroy()
        super.onDestroyView()
    }

    private fun destroy() {
        authF?.let {
            childFragmentManager.beginTransaction().let { t ->
                t.remove(it)
                t.commitAllowingStateLoss()
            }
        }
        authF?.close()
        authF = null

        authWrapper?.listener = null
        authWrapper = null

        binding?.clAuthContainer?.removeAllViews()
    }
}
