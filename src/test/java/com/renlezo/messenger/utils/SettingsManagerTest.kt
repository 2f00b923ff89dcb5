/*
 * Checks that values written through one SettingsManager are read back by new instances on the
 * same application, and that a tab order without tab 4 is read back with 4 appended.
 */
package com.renlezo.messenger.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsManagerTest {

    @Test
    fun settingsOutliveTheInstanceAndTabOrderNeedsTab4() {
        val app = RuntimeEnvironment.getApplication()
        SettingsManager(app).apply {
            theme = SettingsManager.THEME_FOREST
            darkMode = SettingsManager.DARK_MODE_DARK
            tabOrder = "4,0,1,2,3"
        }
        val again = SettingsManager(app)
        assertEquals(SettingsManager.THEME_FOREST, again.theme)
        assertEquals(SettingsManager.DARK_MODE_DARK, again.darkMode)
        assertEquals("4,0,1,2,3", again.tabOrder)

        again.tabOrder = "0,1,2,3"
        // Saving "0,1,2,3" reads back as "0,1,2,3,4": the missing tab 4 is added at the end.
        assertEquals("0,1,2,3,4", SettingsManager(app).tabOrder)
    }
}
