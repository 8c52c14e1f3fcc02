/*
 * Shows a rate-the-app prompt whose title, button labels and store links come from a Config passed
 * as a navigation argument. onCreateView starts an asynchronous in-app review request, inflates
 * the layout, resolves the labels and wires four buttons. "Yes" tries the Play in-app review flow
 * and falls back to the direct link, then the browser link. "No" opens the write-us screen. Every
 * button saves the user's choice through the rate preferences on a background coroutine.
 */
package com.landalin.core.view.window

import com.landalin.core.utils.lifecycleActivity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.models.PreferencesRepository
import com.landalin.common.utils.rateDataStore
import com.landalin.core.view.fragment.CameraFDirections
import com.landalin.databinding.DRateBinding
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class RateF : AbstractFragment(WindowType.RATE) {

    /**
     * Serializable so it can be carried as a navigation argument; the five Int fields are string
     * resource ids resolved in onCreateView.
     */
    class Config(
        var directLink: String,
        var browserLink: String,
        var mTitleId: Int,
        var mYesButtonId: Int,
        var mNoButtonId: Int,
        var mCancelButton: Int,
        var mNotRemindButton: Int
    ) : Serializable

    private val args: RateFArgs by navArgs()

    private var manager: ReviewManager? = null
    /**
     * Stays null until requestReviewFlow succeeds; askForReview reads null as "not ready" and
     * opens the links instead.
     */
    private var reviewInfo: ReviewInfo ? = null

    var ratePreferences: PreferencesRepository? = null

    override fun closeWithAction() {
        close()
    }

    /**
     * The request finishes later, so a tap on "Yes" before its listener fires still finds
     * reviewInfo null and takes the link fallback.
     */
    private fun initReviews() {
        if (context != null) {
            manager = ReviewManagerFactory.create(requireContext())
            val request = manager?.requestReviewFlow()
            request?.addOnCompleteListener { it ->
                if (it.isSuccessful) {
                    reviewInfo = it.result
                }
            }
        }
    }

    private fun askForReview() {
        // Any one of the three being missing sends the user to the store links instead of the
        // in-app flow.
        if (reviewInfo == null || lifecycleActivity == null || manager == null) {
            Log.d("WTF", "review not inited")
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.config.directLink)))
            } catch (e: ActivityNotFoundException) {
                // Reached when no installed app handles the direct link; a failure here is not
                // caught.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.config.browserLink)))
            }
        } else {
            // The non-null assertion relies on the null check above.
            val flow = manager?.launchReviewFlow(requireActivity(), reviewInfo!!)
            flow
                ?.addOnFailureListener {
                    Log.d("WTF", "review exception")
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.config.directLink)))
                    } catch (e: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(args.config.browserLink)))
                    }
                }?.addOnCompleteListener {
                    Log.d("WTF", "review completed")
                }
        }
    }

    /**
     * Open so subclasses can pick another destination; navigation errors are printed and
     * swallowed, leaving the user on the current screen.
     */
    open fun toWriteUs() {
        try {
            findNavController().navigate(CameraFDirections.toWriteUsF())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        initReviews()

        val config = args.config

        val binding = DataBindingUtil.inflate<DRateBinding>(inflater, R.layout.d_rate, container, false)
        binding.tvTitle.text = context?.resources?.getString(config.mTitleId)
        binding.btnYes.text = context?.resources?.getString(config.mYesButtonId)
        binding.btnNo.text = context?.resources?.getString(config.mNoButtonId)
        binding.btnLater.text = context?.resources?.getString(config.mCancelButton)
        binding.btnNotNotify.text = context?.resources?.getString(config.mNotRemindButton)

        // Assigned here, before any click listener is set, so the safe calls below find it set.
        ratePreferences = PreferencesRepository.getInstanceRate(requireContext().rateDataStore)

        binding.btnYes.setOnClickListener {
            close()
            askForReview()
            // GlobalScope keeps the write running after the fragment closes, since it is not tied
            // to the fragment's lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                ratePreferences?.updateIsRated(true)
            }
        }
        binding.btnNo.setOnClickListener {
            GlobalScope.launch(Dispatchers.IO) {
                ratePreferences?.updateIsRated(true)
            }
            close()
            toWriteUs()
        }
        // "Later" leaves the rated flag unchanged and only resets the detect count to 0.
        binding.btnLater.setOnClickListener {
            GlobalScope.launch(Dispatchers.IO) {
                ratePreferences?.updateDetectCount(0)
            }
            close()
        }
        // Saves the same rated flag as "Yes" and "No", but opens nothing.
        binding.btnNotNotify.setOnClickListener {
            GlobalScope.launch(Dispatchers.IO) {
                ratePreferences?.updateIsRated(true)
            }
            close()
        }
        return binding.root
    }
}
