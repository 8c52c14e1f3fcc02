/*
 * Base dialog for action windows. It reads an ActionData from the "data" argument, shows itself
 * full-screen on a transparent background, and closes by navigating up. Every result goes through
 * sendR, which reports it to analytics with the content, scene and marker ids, then closes.
 * Without data nothing is reported, but the window still closes. closeWithAction and
 * closeWithResult both send [-1].
 */
package com.landalin.core.view.window.action

import com.landalin.core.utils.lifecycleActivity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.landalin.R
import com.landalin.common.enums.controller.WindowType
import com.landalin.common.intefaces.analytics.IAnalytics
import com.landalin.common.models.action.ActionData
import com.landalin.player.renderer.utils.message
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoin

abstract class AbstractActFragment(override val type: WindowType) : DialogFragment(),
    IActionFragment {

    /**
     * The analytics service is looked up only when the first result is sent, and the synchronized
     * lazy runs that lookup at most once.
     */
    private val analytic: IAnalytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<IAnalytics>()
    }

    override val priority: Int
        get() = type.priority

    var data: ActionData? = null

    override fun closeWithAction() {
        closeWithResult()
    }

    /** Отправка результата */
    override fun sendResult(result: ArrayList<Int>) {
        sendR(result, null)
    }

    /** Переопределение метода обратной посылки */
    override fun sendResult(result: Int, message: String?) {
        // A single result becomes a one-element list, so 3 is sent as [3] together with the
        // message.
        sendR(arrayListOf(result), message)
    }

    /** Отправка результата */
    private fun sendR(result: ArrayList<Int>, message: String?) {
        data?.let {
            analytic.send(it.action.message(result, it.content.id, it.sceneId, it.markerId, message))
        }
        close()
    }

    /** Закрытие окна */
    override fun close() {
        findNavController().navigateUp()
    }

    /** Флаг ориентации устройства */
    var isPortrait = false

    /** Закрытие обработкой окна */
    override fun closeWithResult() {
        // Closing goes through the normal result path, so analytics still gets an event, with -1
        // as the result.
        val temp: ArrayList<Int> = arrayListOf(-1)
        sendResult(temp)
    }

    /** Скрытие интерфейса */
    private fun hideUI() {
        if (lifecycleActivity != null) {
            // Copies the activity's system UI flags onto the dialog's window, so the dialog shows
            // the same system bars as the screen beneath it.
            dialog?.window?.decorView?.systemUiVisibility =
                lifecycleActivity?.window?.decorView?.systemUiVisibility!!
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every action window gets its action as the "data" argument.
        data = arguments?.getParcelable("data")

        // -1 is MATCH_PARENT, so the window fills the screen in both dimensions.
        dialog?.window?.setLayout(-1, -1)
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        params?.windowAnimations = R.style.DialogAnimation

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // On API 30 and up, the dialog window is laid out behind the system bars. Older versions
        // copy the activity's UI flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.setDecorFitsSystemWindows(false)
        } else {
            hideUI()
        }
    }

    /** Ивент на изменение позиционирование устройства */
    override fun changeOrientation(isPortrait: Boolean) {
    }

    /** Ивент на нажатие */
    fun getTouchListener(): View.OnTouchListener = View.OnTouchListener { view, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            view.alpha = 0.5f
        } else if (motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
            view.alpha = 1.0f
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        false
    }
}
