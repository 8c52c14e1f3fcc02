/*
 * Error dialog reached through navigation, which reads its arguments from ErrorFArgs and displays
 * the message text. It shows either a single OK button or Cancel and Repeat. Every button first
 * pops the dialog. Cancel and Repeat then act only when the error came from engine_show_gui,
 * finishing the host activity or reopening the camera through the injected Recognition.
 */
package com.landalin.core.view.window

import com.landalin.core.utils.lifecycleActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.analytics.ErrorEventType
import com.landalin.common.utils.hide
import com.landalin.common.utils.show
import com.landalin.databinding.VRepeatBinding
import com.landalin.recognition.Recognition
import org.koin.android.ext.android.inject

class ErrorF : AbstractFragment(WindowType.ERROR) {

    private val args: ErrorFArgs by navArgs()
    private val recognition : Recognition by inject()

    /**
     * Pops directly, without the base class's UI-thread post and exception handling; here it is
     * called only from click listeners.
     */
    override fun close() {
        findNavController().popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Called only for the base class's window setup; the view it returns is discarded in
        // favour of the inflated binding.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: VRepeatBinding = DataBindingUtil.inflate(inflater, R.layout.v_repeat, container, false)

        val isRepeatable: Boolean = args.isRepeatable
        val text: String = args.text
        val errorSource: ErrorEventType? = args.errorSource

        // Repeatable errors offer Cancel and Repeat; any other error shows only OK.
        if (isRepeatable) {
            binding.btnOK.hide()
            binding.btnCancel.show()
            binding.btnRepeat.show()
        } else {
            binding.btnOK.show()
            binding.btnCancel.hide()
            binding.btnRepeat.hide()
        }

        binding.tvTextRepeat.text = text

        binding.btnOK.setOnClickListener {
            close()
        }

        binding.btnCancel.setOnClickListener {
            close()
            // For any other source, or a null one, Cancel just closes the dialog.
            errorSource?.let { errorSource ->
                when (errorSource) {
                    ErrorEventType.engine_show_gui -> lifecycleActivity?.finish()
                    else -> {

                    }
                }
            }
        }

        binding.btnRepeat.setOnClickListener {
            close()
            errorSource?.let { errorSource ->
                when (errorSource) {
                    // Repeat retries by reopening the camera; for other sources it only closes the
                    // dialog.
                    ErrorEventType.engine_show_gui -> recognition.openCamera(requireActivity())
                    else -> {

                    }
                }
            }
        }

        return binding.root
    }
}
