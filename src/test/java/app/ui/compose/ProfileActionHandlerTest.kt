package app.ui.compose

import androidx.compose.runtime.mutableStateOf
import app.kernel.AlitaKernel
import app.chat.KidSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The profile screen's nickname edit, through the kernel's user manager. */
@RunWith(RobolectricTestRunner::class)
class ProfileActionHandlerTest {

    private fun edit(text: String): Any? {
        val result = mutableStateOf<Any?>(null)
        ProfileActionHandler(RuntimeEnvironment.getApplication(), mutableStateOf<Any?>(true), result, 0).invoke(text)
        KidSession.settle()
        return result.value
    }

    @Test
    fun nicknameEditReachesTheAccount() {
        KidSession.login()
        assertEquals("Kiddo", edit("  Kiddo "))
        assertEquals("Kiddo", AlitaKernel.currentUser.nickname)
        assertEquals("Kiddo", AlitaKernel.userManager!!.loggedInUserProfile.userInfo.nickName.string)
    }

    @Test
    fun blankOrUnchangedNicknamesSendNothing() {
        KidSession.login()
        assertNull(edit("   "))
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        edit("Kid")
        assertEquals("昵称没有变化", ShadowToast.getTextOfLatestToast())
        assertEquals("Kid", AlitaKernel.currentUser.nickname)
    }
}
