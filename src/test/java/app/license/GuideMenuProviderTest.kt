/*
 * Checks that GuideMenuProvider shows its guide item only when the guide data has something to
 * show. Selecting the item without such data must not open anything. The menu is built in
 * Robolectric and inflated by the provider itself.
 */
package app.license

import android.app.Application
import android.content.Context
import android.view.MenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.test.core.app.ApplicationProvider
import app.guide.GuideData
import it.lannono.androidutilsx.guida.DescrizioneGuida
import it.lannono.androidutilsx.guida.ParametroGuida
import it.lannono.calcoliinformatici.huawei.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideMenuProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * A new MenuBuilder is made on each call, so the visibility read belongs to exactly the data
     * passed in.
     */
    private fun guideItem(data: GuideData?) = MenuBuilder(context).also {
        GuideMenuProvider(context, data, "Title").onCreateMenu(it, MenuInflater(context))
    }.findItem(R.id.guida)

    @Test
    fun guideIsHiddenWithoutGuideDataAndOpensNothing() {
        // Null data, empty data and an empty parameter list all hide the item, and one parameter
        // or a description alone is enough to show it.
        assertFalse(guideItem(null).isVisible)
        assertFalse(guideItem(GuideData()).isVisible)
        assertFalse(guideItem(GuideData().apply { parameters = arrayListOf() }).isVisible)
        assertTrue(guideItem(GuideData().apply { parameters = arrayListOf(ParametroGuida("n", R.string.guida)) }).isVisible)
        assertTrue(guideItem(GuideData().apply { description = DescrizioneGuida(R.string.guida) }).isVisible)

        // The item comes from a second provider, but with empty data both stand for the same case.
        GuideMenuProvider(context, GuideData(), "Title").onMenuItemSelected(guideItem(GuideData()))
        // The application shadow records every started activity, so null means the tap opened
        // nothing.
        assertNull(shadowOf(context as Application).nextStartedActivity)
    }
}
