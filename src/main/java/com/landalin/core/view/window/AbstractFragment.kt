/*
 * Base for the app's dialog-style window fragments, where each subclass passes a WindowType that
 * decides its styling and supplies its priority. Lifecycle callbacks prepare the dialog window
 * before the subclass builds its view: a full-screen theme for non-error types, hidden system UI,
 * a transparent background and an animation. Configuration changes are forwarded to
 * changeOrientation, and closing pops the navigation back stack.
 */
package com.landalin.core.view.window

import com.landalin.core.utils.lifecycleActivity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.landalin.R
import com.landalin.common.enums.controller.WindowType

abstract class AbstractFragment(override val type: WindowType) : DialogFragment(), IFragment {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ERROR windows skip this, so they keep the default DialogFragment style and size.
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        if (type != WindowType.ERROR) {
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setStyle(STYLE_NORMAL, R.style.DialogTheme)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait maps to true, while landscape and any other or undefined orientation map to
        // false. The value is read from the fragment's current resources rather than from
        // newConfig.
        changeOrientation(
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> false
                Configuration.ORIENTATION_PORTRAIT -> true
                else -> false
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs before the super call, so subclasses that call super.onCreateView get the window
        // prepared first.
        hideUI()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val anim = dialog?.window?.attributes
        if (anim != null)
            anim.windowAnimations = R.style.DialogAnimation
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Does nothing by default; subclasses override it to react to rotation.
     */
    override fun changeOrientation(isPortrait: Boolean) {}

    /**
     * Скрыть UI
     */
    private fun hideUI() {
        // On API 30 and above the dialog may draw behind the system bars. Older versions copy the
        // host activity's system UI flags onto the dialog's decor view, so the dialog hides the
        // same bars as the activity.
        if (Build.VERSION.SDK_INT >= 30) {
            dialog?.window?.setDecorFitsSystemWindows(false)
        } else {
            this.lifecycleActivity?.window?.decorView?.systemUiVisibility?.let {
                val decorView = dialog?.window?.decorView
                decorView?.systemUiVisibility = lifecycleActivity?.window?.decorView?.systemUiVisibility!!
            }
        }
    }

    /**
     * Закрыть текущий диалог
     */
    override fun close() {
        // The work is posted to the UI thread so close can be called from any thread.
        // findNavController throws IllegalStateException when no NavController is found, and that
        // exception is printed and otherwise ignored.
        lifecycleActivity?.runOnUiThread {
            try {
                findNavController().popBackStack()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * By default, closing with an action is the same as a plain close.
     */
    override fun closeWithAction() {
        this.close()
    }

    override val priority: Int
        get() = type.priority


}
