package app.kernel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.chat.ui.MultiActionLambda
import app.ui.RemarkSubmitAction
import app.ui.compose.QuitOrDeleteAction
import com.brinorex.wxkids.MainActivity
import app.ui.screen.AddFriendAction2
import com.brinorex.wxkids.data.model.SearchContactResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment

/** Contacts, friend requests and group details through the kernel and the screens' actions. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {

    @Test
    fun contactListShowsFriendsWithTheirProfileName() {
        val server = KernelSession.login("wxid_kid", "Kid")
        server.registerAccount("wxid_mum", "Mum", "mum")
        server.registerAccount("wxid_bob", "bob", "bob")
        server.addFriendship("wxid_kid", "wxid_mum")
        server.addFriendship("wxid_kid", "wxid_bob")
        AlitaKernel.syncContacts()
        KernelSession.settle()

        assertEquals(listOf("bob", "Mum"), AlitaKernel.loadContacts().map { it.displayTitle })
        assertEquals("Mum", AlitaKernel.getContactDisplayName("wxid_mum"))
        assertEquals("wxid_nobody", AlitaKernel.nicknameOf("wxid_nobody"))

        RemarkSubmitAction(Robolectric.buildActivity(MainActivity::class.java).get(), "wxid_mum")("  Mother ")
        KernelSession.settle()
        assertEquals("备注已更新", ShadowToast.getTextOfLatestToast())
        assertEquals("Mother", AlitaKernel.getContactDisplayName("wxid_mum"))
    }

    @Test
    fun deletingAFriendDropsThemAndTheirChat() {
        val server = KernelSession.login("wxid_kid", "Kid")
        server.registerAccount("wxid_bob", "bob", "bob")
        server.addFriendship("wxid_kid", "wxid_bob")
        server.sendText("wxid_bob", "wxid_kid", "hi")
        KernelSession.settle()
        var done = false
        QuitOrDeleteAction(false, "wxid_bob", RuntimeEnvironment.getApplication(), { done = true }, mutableStateOf(true)).invoke()
        KernelSession.settle()
        assertTrue(done)
        assertTrue(server.contactsOf("wxid_kid").isEmpty())
        assertTrue(AlitaKernel.loadContacts().isEmpty())
        assertTrue(AlitaKernel.loadConversations().none { it.username == "wxid_bob" })
    }

    @Test
    fun searchAndSendAFriendRequestThenAcceptOne() {
        val server = KernelSession.login("wxid_kid", "Kid")
        server.registerAccount("wxid_ann", "Ann", "ann_id")
        var found: SearchContactResult? = null
        AlitaKernel.searchContact("ANN_ID", { found = it }, 1)
        KernelSession.settle()
        assertTrue(found!!.isFound)
        assertEquals("wxid_ann", found!!.username)

        AddFriendAction2(false, false, found!!, mutableIntStateOf(0), mutableStateOf(""), mutableStateOf("")).invoke()
        KernelSession.settle()
        server.acceptFriendRequest("wxid_ann", "wxid_kid")
        assertTrue("wxid_ann" in server.contactsOf("wxid_kid"))

        server.registerAccount("wxid_tom", "Tom", "tom")
        server.requestFriend("wxid_tom", "wxid_kid", "hi, I'm Tom")
        KernelSession.settle()
        val request = AlitaKernel.getFriendRequests().single { it.username == "wxid_tom" }
        assertFalse(request.isHandled)
        MultiActionLambda(request, mutableStateOf<String?>(null), 1).invoke()
        KernelSession.settle(1000)
        assertTrue("wxid_tom" in server.contactsOf("wxid_kid"))
    }

    @Test
    fun friendRequestsBelongToTheAccountLoggedIn() {
        val server = KernelSession.login("wxid_kid", "Kid")
        server.registerAccount("wxid_tom", "Tom", "tom")
        server.requestFriend("wxid_tom", "wxid_kid", "hi")
        KernelSession.settle()
        assertEquals(listOf("wxid_tom"), AlitaKernel.getFriendRequests().map { it.username })
        server.kickOut("wxid_kid")
        KernelSession.settle()
        KernelSession.scanIn("wxid_ann", "Ann")
        assertEquals(emptyList<String>(), AlitaKernel.getFriendRequests().map { it.username })
    }

    @Test
    fun searchErrorsReachTheCallback() {
        val server = KernelSession.login("wxid_kid", "Kid")
        val results = ArrayList<SearchContactResult>()
        AlitaKernel.searchContact("nobody_here", { results.add(it) }, 1)
        KernelSession.settle(21_000)
        assertEquals("one answer: not found, and no timeout after it", 1, results.size)
        assertFalse(results[0].isFound)

        AlitaKernel.sendFriendRequest("wxid_ghost", "hi", com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.ContactAddScene.kContactAddSceneSearchWeixin, false)
        KernelSession.settle(1000)
        assertTrue("the failed request and its retry are both settled", AlitaKernel.pendingFriendRequests.isEmpty())
        assertTrue(server.contactsOf("wxid_kid").isEmpty())
    }

    @Test
    fun groupDetailsListMembersAndQuitLeavesTheRoom() {
        val server = KernelSession.login("wxid_kid", "Kid")
        server.registerAccount("wxid_mum", "Mum", "mum")
        server.addFriendship("wxid_kid", "wxid_mum")
        val room = server.createRoom("wxid_mum", "Family", "wxid_kid")
        KernelSession.settle()
        AlitaKernel.loadRoomMembers(room)
        KernelSession.settle()

        val info = AlitaKernel.getGroupInfo(room)!!
        assertEquals("Family", info.name)
        assertEquals("Mum", info.ownerName)
        assertEquals(2, info.memberCount)
        assertTrue(info.members.single { it.username == "wxid_mum" }.isOwner)

        assertTrue(AlitaKernel.loadConversations().any { it.username == room })
        var done = false
        QuitOrDeleteAction(true, room, RuntimeEnvironment.getApplication(), { done = true }, mutableStateOf(true)).invoke()
        KernelSession.settle()
        assertTrue(done)
        assertEquals(listOf("wxid_mum"), server.membersOf(room))
        assertTrue(AlitaKernel.loadConversations().none { it.username == room })
    }
}
