/*
 * Updates login-related Compose state when invoked, taking one of two paths chosen by the integer
 * fixed at construction. Only the zero path also starts kernel and view model syncing.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState

import com.brinorex.wxkids.MainActivity

import app.functions.VoidAction
import app.kernel.AlitaKernel

/**
 * 登录状态相关的回调：state4 为 0 时关闭登录界面并同步会话、联系人和用户信息，
 * 否则重置登录流程。
 */
class StateResetLambda(private val mainActivity: MainActivity, private val state: MutableState<Boolean>, private val state2: MutableState<Boolean>, private val state3: MutableState<Any?>, private val state4: Int) : VoidAction {
    override fun invoke(): Any? {
        val unit = Unit
        val mainActivity = this.mainActivity
        val state = this.state3
        // A nonzero value sets both flags to false, clears the view model's login flow and sets
        // the third state to true. Zero clears the flags through MainScreenContentKt and nulls the
        // third state, then syncs conversations, contacts, a refresh and the view model in that
        // order.
        if (this.state4 != 0) {
            this.state.value = false
            MainActivity.getMainViewModel(mainActivity).loginFlow.value = null
            this.state2.value = false
            state.value = true
        } else {
            MainScreenContentKt.setLoginSheetVisibleFlag(this.state, false)
            MainScreenContentKt.setLoginPanelExpandedFlag(this.state2, false)
            state.value = null
            val mainViewModel = MainActivity.getMainViewModel(mainActivity)
            AlitaKernel.syncConversations(true)
            AlitaKernel.syncContacts()
            AlitaKernel.requestRefresh(false)
            mainViewModel.startSync()
        }
        return unit
    }
}
