package app.kernel

import app.chat.KidSession
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.chat.ui.ActionLambda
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
        val server = KidSession.login()
        server.registerAccount("wxid_mum", "Mum", "mum")
        server.registerAccount("wxid_bob", "bob", "bob")
        server.addFriendship("wxid_kid", "wxid_mum")
        server.addFriendship("wxid_kid", "wxid_bob")
        AlitaKernel.syncContacts()
        KidSession.settle()

        assertEquals(listOf("bob", "Mom", "Mum"), AlitaKernel.loadContacts().map { it.displayTitle })
        assertEquals("Mum", AlitaKernel.getContactDisplayName("wxid_mum"))
        assertEquals("wxid_nobody", AlitaKernel.nicknameOf("wxid_nobody"))

        RemarkSubmitAction(Robolectric.buildActivity(MainActivity::class.java).get(), "wxid_mum")("  Mother ")
        KidSession.settle()
        assertEquals("备注已更新", ShadowToast.getTextOfLatestToast())
        assertEquals("Mother", AlitaKernel.getContactDisplayName("wxid_mum"))
    }

    @Test
    fun deletingAFriendDropsThemAndTheirChat() {
        val server = KidSession.login()
        server.registerAccount("wxid_bob", "bob", "bob")
        server.addFriendship("wxid_kid", "wxid_bob")
        server.sendText("wxid_bob", "wxid_kid", "hi")
        KidSession.settle()
        var done = false
        QuitOrDeleteAction(false, "wxid_bob", RuntimeEnvironment.getApplication(), { done = true }, mutableStateOf(true)).invoke()
        KidSession.settle()
        assertTrue(done)
        assertEquals(listOf(KidSession.MOM), server.contactsOf("wxid_kid").toList())
        assertEquals(listOf(KidSession.MOM), AlitaKernel.loadContacts().map { it.username })
        assertTrue(AlitaKernel.loadConversations().none { it.username == "wxid_bob" })
    }

    @Test
    fun searchAndSendAFriendRequestThenAcceptOne() {
        val server = KidSession.login()
        server.registerAccount("wxid_ann", "Ann", "ann_id")
        var found: SearchContactResult? = null
        AlitaKernel.searchContact("ANN_ID", { found = it }, 1)
        KidSession.settle()
        assertTrue(found!!.isFound)
        assertEquals("wxid_ann", found!!.username)

        AddFriendAction2(false, false, found!!, mutableIntStateOf(0), mutableStateOf(""), mutableStateOf("")).invoke()
        KidSession.settle()
        server.acceptFriendRequest("wxid_ann", "wxid_kid")
        assertTrue("wxid_ann" in server.contactsOf("wxid_kid"))

        server.registerAccount("wxid_tom", "Tom", "tom")
        server.requestFriend("wxid_tom", "wxid_kid", "hi, I'm Tom")
        KidSession.settle()
        val request = AlitaKernel.getFriendRequests().single { it.username == "wxid_tom" }
        assertFalse(request.isHandled)
        MultiActionLambda(request, mutableStateOf<String?>(null), 1).invoke()
        KidSession.settle(1000)
        assertTrue("wxid_tom" in server.contactsOf("wxid_kid"))
    }

    @Test
    fun theSearchActionFindsAContact() {
        KidSession.login().registerAccount("wxid_ann", "Ann", "ann_id")
        val busy = mutableStateOf<Any?>(false)
        val result = mutableStateOf<Any?>(null)
        ActionLambda(RuntimeEnvironment.getApplication(), mutableStateOf<Any?>(" ann_id "), busy, result, mutableIntStateOf(2)).invoke()
        KidSession.until { result.value != null }
        assertEquals("wxid_ann", (result.value as SearchContactResult).username)
        assertEquals(false, busy.value)
    }

    @Test
    fun friendRequestsBelongToTheAccountLoggedIn() {
        val server = KidSession.login()
        server.registerAccount("wxid_tom", "Tom", "tom")
        server.requestFriend("wxid_tom", "wxid_kid", "hi")
        KidSession.settle()
        assertEquals(listOf("wxid_tom"), AlitaKernel.getFriendRequests().map { it.username })
        server.kickOut("wxid_kid")
        KidSession.settle()
        KidSession.scanIn("wxid_ann", "Ann")
        assertEquals(emptyList<String>(), AlitaKernel.getFriendRequests().map { it.username })
    }

    @Test
    fun searchErrorsReachTheCallback() {
        val server = KidSession.login()
        val results = ArrayList<SearchContactResult>()
        AlitaKernel.searchContact("nobody_here", { results.add(it) }, 1)
        KidSession.settle(21_000)
        assertEquals("one answer: not found, and no timeout after it", 1, results.size)
        assertFalse(results[0].isFound)

        AlitaKernel.sendFriendRequest("wxid_ghost", "hi", com.tencent.wechat.alita.proto.entity.AlitaDefineEntity.ContactAddScene.kContactAddSceneSearchWeixin, false)
        KidSession.settle(1000)
        assertTrue("the failed request and its retry are both settled", AlitaKernel.pendingFriendRequests.isEmpty())
        assertEquals(listOf(KidSession.MOM), server.contactsOf("wxid_kid").toList())
    }

    @Test
    fun groupDetailsListMembersAndQuitLeavesTheRoom() {
        val server = KidSession.login()
        server.registerAccount("wxid_mum", "Mum", "mum")
        server.addFriendship("wxid_kid", "wxid_mum")
        val room = server.createRoom("wxid_mum", "Family", "wxid_kid")
        KidSession.settle()
        AlitaKernel.loadRoomMembers(room)
        KidSession.settle()

        val info = AlitaKernel.getGroupInfo(room)!!
        assertEquals("Family", info.name)
        assertEquals("Mum", info.ownerName)
        assertEquals(2, info.memberCount)
        assertTrue(info.members.single { it.username == "wxid_mum" }.isOwner)

        assertTrue(AlitaKernel.loadConversations().any { it.username == room })
        var done = false
        QuitOrDeleteAction(true, room, RuntimeEnvironment.getApplication(), { done = true }, mutableStateOf(true)).invoke()
        KidSession.settle()
        assertTrue(done)
        assertEquals(listOf("wxid_mum"), server.membersOf(room))
        assertTrue(AlitaKernel.loadConversations().none { it.username == room })
    }
}
