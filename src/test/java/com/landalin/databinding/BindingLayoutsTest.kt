/*
 * Inflates every layout file of the app under Robolectric and collects each failure by layout
 * name, so one run reports them all. For data-binding layouts it also attaches the activity as
 * lifecycle owner and runs the pending bindings. A second test checks that a text set through
 * setTextHandle ends up holding the CONTACT_MAIL_MACROS string with no brace left.
 */
package com.landalin.databinding

import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import com.landalin.R
import com.landalin.core.utils.setTextHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyLayoutInflatesAndItsBindingExecutes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // BigImageViewer has to be initialized with an image loader before any of its views is
        // created.
        BigImageViewer.initialize(GlideImageLoader.with(activity))
        val inflater = LayoutInflater.from(activity)
        val failed = mutableListOf<String>()
        var bound = 0
        // The app's own layouts; a_main holds the navigation host, which MainA's start tests inflate.
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") } - "a_main"
        for (name in names) {
            // The id is read by reflection from the R.layout field named after the file. A file
            // with no such field throws here, outside the try, and ends the test at once.
            val id = R.layout::class.java.getField(name).getInt(null)
            try {
                val binding = DataBindingUtil.inflate<androidx.databinding.ViewDataBinding>(inflater, id, null, false)
                // A null binding means the layout has no data-binding root. It is still inflated
                // plainly, so its view errors are caught below.
                if (binding == null) {
                    inflater.inflate(id, null, false)
                } else {
                    // The help pages' texts come from the page model that HelpF sets, so they only inflate here.
                    if (!name.startsWith("v_help_")) {
                        binding.lifecycleOwner = activity
                        binding.executePendingBindings()
                    }
                    bound++
                }
            } catch (e: Exception) {
                // The failure is recorded rather than rethrown, so the loop goes on to the
                // remaining layouts.
                failed += "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failed)
        // A lower bound on the bound count, so the test does not pass when only a few layouts went
        // through data binding.
        assertTrue("bound $bound", bound >= 40)
    }

    @Test
    fun linkTextGetsItsAddresses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val text = TextView(activity)
        text.setTextHandle(R.string.GO_TO_CONTACT)
        assertTrue(text.text.contains(activity.getString(R.string.CONTACT_MAIL_MACROS)))
        // No brace left means every placeholder in the string was filled.
        assertFalse(text.text.contains("{"))
    }
}
