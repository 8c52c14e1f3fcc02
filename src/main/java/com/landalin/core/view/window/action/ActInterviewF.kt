/*
 * Shows one interview question with its answer list inside a fragment whose binding holds a
 * portrait and a landscape layout together, only one of which is visible at a time. onCreateView
 * fills both layouts and gives their two RecyclerViews the same QuestionsAdapter instance, so both
 * lists draw from one adapter. The adapter's anyChecked callback drives both done buttons. Done
 * sends the checked ids through sendResult, and every close button calls closeWithResult.
 * changeOrientation is called at the end of onCreateView, after the binding and adapters are set
 * up.
 */
package com.landalin.core.view.window.action

import com.landalin.core.utils.getLifecycleActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.utils.hide
import com.landalin.common.utils.show
import com.landalin.core.adapters.QuestionsAdapter
import com.landalin.databinding.VInterviewBinding

class ActInterviewF :
    AbstractActFragment(
        type = WindowType.INTERVIEW,
    ) {


    private val args by navArgs<ActInterviewFArgs>()
    /**
     * Stays null until onCreateView inflates it, and every access uses a safe call, so anything
     * run before then does nothing.
     */
    private var actVInterviewBinding: VInterviewBinding? = null

    override fun changeOrientation(isPortrait: Boolean) {

        super.changeOrientation(isPortrait)

        // Both layouts stay inflated, so switching orientation only flips their visibility and
        // never rebuilds the views.
        if (isPortrait) {

            actVInterviewBinding?.vInterviewLand?.root?.hide()
            actVInterviewBinding?.vInterviewPort?.root?.show()

            // Runs only when both layouts exist, calling scrollToOther on the list being shown
            // with the list being hidden as its argument.
            actVInterviewBinding?.let { actVInterviewBinding ->

                actVInterviewBinding.vInterviewLand?.let { land ->

                    actVInterviewBinding.vInterviewPort?.recyclerViewInterview?.let { port->

                        port.scrollToOther(land.recyclerViewInterviewLand)

                    }

                }

            }

            // Rebinds the newly shown list so its rows reflect what the shared adapter holds now,
            // including checks made in the other layout.
            actVInterviewBinding?.vInterviewPort?.recyclerViewInterview?.adapter?.notifyDataSetChanged()

        } else {

            actVInterviewBinding?.vInterviewLand?.root?.show()
            actVInterviewBinding?.vInterviewPort?.root?.hide()

            actVInterviewBinding?.let { actVInterviewBinding ->

                actVInterviewBinding.vInterviewPort?.let { port ->

                    actVInterviewBinding.vInterviewLand?.recyclerViewInterviewLand?.let { land->

                        land.scrollToOther(port.recyclerViewInterview)
                    }

                }

            }

            actVInterviewBinding?.vInterviewLand?.recyclerViewInterviewLand?.adapter?.notifyDataSetChanged()

        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

       super.onCreateView(inflater, container, savedInstanceState)

        actVInterviewBinding = DataBindingUtil.inflate(inflater, R.layout.v_interview, container, false)

        // Sets the base class flag from the navigation arguments; the flag is used by the
        // changeOrientation call at the end of this method.
        isPortrait = args.isPortrait

        actVInterviewBinding?.vInterviewPort?.tvTitleInterview?.text = args.data.action.question
        actVInterviewBinding?.vInterviewLand?.tvTitleInterviewLand?.text = args.data.action.question

        // A single adapter serves both RecyclerViews, so the checked answers stay the same in
        // either orientation.
        val adapter = QuestionsAdapter(args.data.action.type, args.data.action.getAnswers())

        // Receives whether any answer is checked and applies it to both done buttons, so they are
        // always enabled or disabled together.
        adapter.anyChecked = { isChecked ->

            actVInterviewBinding?.vInterviewPort?.btnDoneInterview?.isEnabled = isChecked

            actVInterviewBinding?.vInterviewLand?.btnDoneInterviewLand?.isEnabled = isChecked

        }

        actVInterviewBinding?.vInterviewPort?.recyclerViewInterview?.setNestedScrollingEnabled(false)
        actVInterviewBinding?.vInterviewPort?.recyclerViewInterview?.layoutManager = getLifecycleActivity()?.let { LinearLayoutManager(it) }
        actVInterviewBinding?.vInterviewPort?.recyclerViewInterview?.setAdapter(adapter)

        actVInterviewBinding?.vInterviewLand?.recyclerViewInterviewLand?.setNestedScrollingEnabled(false)
        actVInterviewBinding?.vInterviewLand?.recyclerViewInterviewLand?.layoutManager = LinearLayoutManager(getLifecycleActivity())
        actVInterviewBinding?.vInterviewLand?.recyclerViewInterviewLand?.setAdapter(adapter)

        // Both buttons start disabled until anyChecked reports true.
        actVInterviewBinding?.vInterviewPort?.btnDoneInterview?.isEnabled = false
        actVInterviewBinding?.vInterviewLand?.btnDoneInterviewLand?.isEnabled = false

        val doneListener = View.OnClickListener {

                        // The checked ids are copied into a new ArrayList so that -1 can be added.
                        // For example, checked ids 3 and 5 send [3, 5], and no checks send [-1].
                        val result = ArrayList(adapter.getCheckedId())
                        // -1 is sent when no answer is checked
                        if(result.isEmpty()) {
                            result.add(-1)
                        }
                        sendResult(result)
        }

        actVInterviewBinding?.vInterviewPort?.btnDoneInterview?.setOnClickListener(doneListener)

        actVInterviewBinding?.vInterviewLand?.btnDoneInterviewLand?.setOnClickListener(doneListener)

        // All four close controls, an icon and a button in each layout, end the same way through
        // closeWithResult.
        actVInterviewBinding?.vInterviewPort?.ibtnCloseInterview?.setOnClickListener {
            closeWithResult()

        }

        actVInterviewBinding?.vInterviewLand?.ibtnCloseInterviewLand?.setOnClickListener {
            closeWithResult()

        }

        actVInterviewBinding?.vInterviewPort?.btnCloseInterview?.setOnClickListener {
            closeWithResult()

        }


        actVInterviewBinding?.vInterviewLand?.btnCloseInterviewLand?.setOnClickListener {
            closeWithResult()

        }


        // Only the two icon close buttons get the base class touch listener.
        actVInterviewBinding?.vInterviewPort?.ibtnCloseInterview?.setOnTouchListener(getTouchListener())

        actVInterviewBinding?.vInterviewLand?.ibtnCloseInterviewLand?.setOnTouchListener(getTouchListener())


        // Sets which layout is visible only after both have their content, adapters and listeners.
        changeOrientation(isPortrait)


        return actVInterviewBinding?.root
    }

}
