/*
 * Builds a plain confirmation dialog. onCreate sets the no-title style, and onCreateView inflates
 * the layout and makes its yes button dismiss the dialog. newInstance takes no arguments, so the
 * dialog keeps no state of its own.
 */
package com.landalin.core.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.landalin.R
import com.landalin.databinding.DRecordLimitBinding

/**
 * Tells the user that the video recording reached its time limit; OK closes it.
 */
class RecordLimitD : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog window is created, or it has no effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DRecordLimitBinding.inflate(inflater, container, false)
        binding.btnYes.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object {
        fun newInstance() = RecordLimitD()
    }
}
