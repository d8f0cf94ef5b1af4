package app.ui

import app.chat.KidScreen
import app.chat.KidSession
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Contacts, groups and settings as a user reaches them on the program's screens. */
@RunWith(RobolectricTestRunner::class)
class PeopleScreensTest {

    @Test
    fun aboutPageShowsTheAuthor() {
        KidSession.login()
        val screen = KidScreen()
        screen.tap("设置")
        screen.tap("关于")
        assertTrue(screen.texts().toString(), screen.texts().any { it.contains("Robin.") })
    }
}
