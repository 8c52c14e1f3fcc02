/*
 * Builds the emotions popup from its navigation args. The action's title, if it has one, goes into
 * the title view. Close calls closeWithResult, and each smile button calls sendResult with its
 * index and no message. The close and smile buttons also share the touch listener from the base
 * fragment.
 */
package com.landalin.core.view.window.action

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.databinding.VPopupSmilesBinding

/**
 * Popup with three emotions for the action passed in args.data: left sends 0, center 1, right 2.
 */
class ActSmilesF : AbstractActFragment(WindowType.EMOTIONS) {
    private val args: ActSmilesFArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base view is ignored; only this binding's root is returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: VPopupSmilesBinding = DataBindingUtil.inflate(
            inflater, R.layout.v_popup_smiles, container, false
        )
        // A null title keeps the text set in the layout.
        args.data.action.title?.let { binding.tvTitlePopupSmiles.text = it }
        binding.ibtnClosePopupSmiles.setOnClickListener { closeWithResult() }
        // The value sent is the position in this list, so reordering the list changes which value
        // each button sends.
        listOf(binding.btnSmileLeft, binding.btnSmileCenter, binding.btnSmileRight).forEachIndexed { i, button ->
            button.setOnClickListener { sendResult(i, null) }
            button.setOnTouchListener(getTouchListener())
        }
        binding.ibtnClosePopupSmiles.setOnTouchListener(getTouchListener())
        return binding.root
    }
}
