/*
 * Looks up a group's info by its id through the kernel and hands back the result, or null if the
 * lookup throws. Unlike the other action classes here, invoke returns what invokeSuspend produces
 * instead of Unit.
 */
package app.ui.screen;

import app.kernel.AlitaKernel;

import com.brinorex.wxkids.data.model.GroupInfo;

public final class GroupInfoFetcher extends N2.i_2 implements U2.e_2 {
    public final String groupId;

    public GroupInfoFetcher(String str, L2.d_2 completion) {
        super(2, completion);
        this.groupId = str;
    }

    @Override
    public final L2.d_2 create(Object value, L2.d_2 completion) {
        return new GroupInfoFetcher(this.groupId, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GroupInfoFetcher) create((d3.z_2) scope, (L2.d_2) completion)).invokeSuspend(H2.q_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        GroupInfo groupInfo;
        q0.d_2.P(result);
        try {
            AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
            groupInfo = AlitaKernel.getGroupInfo(this.groupId);
        } catch (Throwable unused) {
            groupInfo = null;
        }
        return groupInfo;
    }
}
