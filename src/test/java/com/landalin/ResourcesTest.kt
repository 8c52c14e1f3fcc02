/*
 * Checks under Robolectric that VLoadingIndicatorBinding inflates with the application context and
 * exposes a non-null cpb view, which fails when the layout resources are not linked into the test
 * build.
 */
package com.landalin

import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.landalin.databinding.VLoadingIndicatorBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun bindingInflatesItsLayoutFromTheLinkedResources() {
        val binding = VLoadingIndicatorBinding.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext()))
        assertNotNull(binding.cpb)
    }
}
