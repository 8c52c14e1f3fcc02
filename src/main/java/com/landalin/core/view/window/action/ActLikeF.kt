/*
 * Shows the like/dislike popup for the ActionData received through ActLikeFArgs, with the action's
 * title as its text. Each button reports the user's choice through the base fragment's sendResult
 * or closes through closeWithResult.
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
import com.landalin.databinding.VPopupLikeBinding

class ActLikeF : AbstractActFragment(WindowType.LIKE_DISLIKE) {
    private val args : ActLikeFArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        //Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: VPopupLikeBinding = DataBindingUtil.inflate(
            inflater, R.layout.v_popup_like, container, false
        )

        // args is read from the fragment's arguments on first access, so those arguments must
        // already hold "data" here.
        binding.tvLikePopupLike.text = args.data.action.title
        // The close button is nullable in the binding, so it may be absent from some variant of
        // the layout, and the safe calls skip it then.
        binding.ibtnClosePopupLike?.setOnClickListener { closeWithResult() }
        // Dislike reports code 1 and like reports code 0, with no extra payload.
        binding.btnDislikePopupLike.setOnClickListener { sendResult(1, null) }
        binding.btnLikePopupLike.setOnClickListener { sendResult(0, null) }

        binding.ibtnClosePopupLike?.setOnTouchListener(getTouchListener())
        binding.btnDislikePopupLike.setOnTouchListener(getTouchListener())
        binding.btnLikePopupLike.setOnTouchListener(getTouchListener())

        return binding.root
    }

    /**
     * Returns the same priority as the LIKE_DISLIKE window type passed to the constructor.
     */
    override val priority: Int get() = WindowType.LIKE_DISLIKE.priority
}
