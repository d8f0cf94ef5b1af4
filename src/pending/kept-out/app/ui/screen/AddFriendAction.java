/*
 * Sets ADD_FRIEND as the contact action and then runs the add-friend callback, but only when
 * enabled is true; otherwise nothing happens. create copies the captured values into a fresh
 * instance for the given completion, and invoke builds one and runs its invokeSuspend at once,
 * returning Unit.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

public final class AddFriendAction extends N2.i_2 implements U2.e_2 {
    public final boolean enabled;
    public final U2.a_2 onAddFriend;
    public final MutableState actionState;

    public AddFriendAction(boolean enabled, U2.a_2 onAddFriend, MutableState mutableState, L2.d_2 completion) {
        super(2, completion);
        this.enabled = enabled;
        this.onAddFriend = onAddFriend;
        this.actionState = mutableState;
    }

    @Override
    public final L2.d_2 create(Object value, L2.d_2 completion) {
        return new AddFriendAction(this.enabled, this.onAddFriend, this.actionState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        H2.q_2 unit = H2.q_2.a;
        ((AddFriendAction) create((d3.z_2) scope, (L2.d_2) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        q0.d_2.P(result);
        if (this.enabled) {
            // The state is set before the callback runs, so anything the callback reads already
            // sees ADD_FRIEND.
            this.actionState.setValue(ContactAction.ADD_FRIEND);
            this.onAddFriend.invoke();
        }
        return H2.q_2.a;
    }
}
