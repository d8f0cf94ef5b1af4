package app.ui

import app.chat.KidScreen
import app.chat.KidSession
import app.kernel.AlitaKernel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Contacts, groups and settings as a user reaches them on the program's screens. */
@RunWith(RobolectricTestRunner::class)
class PeopleScreensTest {

    @Test
    fun aFriendIsDeletedFromTheDetailsOfTheirChat() {
        val server = KidSession.login()
        server.registerAccount("wxid_bob", "Bob", "bob01")
        server.addFriendship(KidSession.ME, "wxid_bob")
        server.sendText("wxid_bob", KidSession.ME, "hi")
        val screen = KidScreen()
        screen.swipeLeft()
        screen.tap("Bob")
        screen.swipeLeft() // the chat's actions
        screen.swipeLeft() // its details
        screen.tap("群聊功能")
        screen.tap("删除联系人")
        screen.tap("确定删除联系人")
        assertFalse("wxid_bob" in server.contactsOf(KidSession.ME))
    }

    @Test
    fun aChatIsPinnedFromItsDetails() {
        KidSession.login().sendText(KidSession.MOM, KidSession.ME, "hi")
        val screen = KidScreen()
        screen.swipeLeft()
        screen.tap("Mom")
        screen.swipeLeft() // the chat's actions
        screen.swipeLeft() // its details
        screen.tap("置顶聊天")
        screen.settle(40) // past the kernel's check of the server's pins
        assertTrue(AlitaKernel.loadConversations().single { it.username == KidSession.MOM }.isTop)
    }

    /** The group chat Mom made, opened from the chats' page: the main pager's third page. */
    private fun familyChat(): Pair<KidScreen, String> {
        val server = KidSession.login()
        val room = server.createRoom(KidSession.MOM, "Family", KidSession.ME)
        server.sendText(KidSession.MOM, room, "family hello")
        val screen = KidScreen()
        screen.swipeLeft()
        screen.swipeLeft()
        screen.tap("Family")
        return screen to room
    }

    @Test
    fun groupDetailsNameTheGroup() {
        val (screen, room) = familyChat()
        screen.tap("Family")
        assertTrue(screen.texts().toString(), "群成员" in screen.texts())
        assertFalse(screen.texts().toString(), screen.texts().any { it.contains(room) })
    }

    @Test
    fun ownNicknameInAGroupIsSetFromItsDetails() {
        val (screen, room) = familyChat()
        screen.tap("Family")
        screen.tap("我在本群的昵称")
        screen.type("  Kiddo ")
        screen.tap("保存")
        KidSession.until { AlitaKernel.getGroupNickname(room, KidSession.ME) == "Kiddo" }
        assertEquals("Kiddo", AlitaKernel.getGroupNickname(room, KidSession.ME))
        assertFalse(screen.texts().any { it.contains("输入我在本群的昵称") })
    }

    @Test
    fun keepScreenOnKeepsTheWindowOn() {
        KidSession.login()
        val screen = KidScreen()
        fun keptOn() = screen.activity.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0
        screen.tap("设置")
        screen.tap("通用设置")
        assertFalse(keptOn())
        screen.tap("保持屏幕常亮")
        assertTrue(keptOn())
        screen.tap("保持屏幕常亮")
        assertFalse(keptOn())
    }

    @Test
    fun aRedPacketOpensOnItsCardAndIsAnsweredUnpaid() {
        val server = KidSession.login()
        server.sendRedPacket(KidSession.MOM, KidSession.ME, "恭喜发财")
        val screen = KidScreen()
        screen.swipeLeft()
        screen.tap("Mom")
        screen.touch("微信红包")
        assertTrue(screen.texts().toString(), "恭喜发财" in screen.texts())
        screen.tap("拆开")
        KidSession.until { screen.texts().any { it.startsWith("unpaid") } }
        assertTrue(screen.texts().toString(), screen.texts().any { it.startsWith("unpaid") })
        assertFalse("完成" in screen.texts())
    }

    @Test
    fun theAboutPagesVersionRowFindsAnUpdateAndHandsItToTheInstaller() {
        KidSession.login()
        // The update server: a newer version and its package (a zip of 256 KB), on this machine.
        val apk = java.io.ByteArrayOutputStream().also { bytes ->
            java.util.zip.ZipOutputStream(bytes).use { it.putNextEntry(java.util.zip.ZipEntry("classes.dex")); it.write(ByteArray(256 * 1024).also { b -> java.util.Random(1).nextBytes(b) }) }
        }.toByteArray()
        val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
        val base = "http://127.0.0.1:" + server.address.port
        fun serve(path: String, body: ByteArray) = server.createContext(path) { x -> x.sendResponseHeaders(200, body.size.toLong()); x.responseBody.use { it.write(body) } }
        serve("/update.json", """{"version": "99.0.0", "url": "$base/app.apk", "announcement": "新的表情"}""".toByteArray())
        serve("/app.apk", apk)
        server.start()
        try {
            app.cache.LocalCache.prefs!!.edit().putString("pref_update_check_url", "$base/update.json").commit()
            val screen = KidScreen()
            screen.tap("设置")
            screen.tap("关于")
            screen.tap("版本 v")
            KidSession.until { "v99.0.0" in screen.texts() }
            assertTrue(screen.texts().toString(), "新的表情" in screen.texts())
            screen.tap("立即更新")
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            var install: android.content.Intent? = null
            KidSession.until { install = org.robolectric.Shadows.shadowOf(app).nextStartedActivity; install != null }
            assertEquals("application/vnd.android.package-archive", install!!.type)
            assertTrue(java.io.File(app.filesDir, "updates/update.apk").readBytes().contentEquals(apk))
        } finally {
            server.stop(0)
        }
    }
}
