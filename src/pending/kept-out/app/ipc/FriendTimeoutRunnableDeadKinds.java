// Cases cut out of app/ipc/FriendTimeoutRunnable.java's switch (first commit), kept verbatim; nothing
// compiles this folder. Nothing in the tree constructs FriendTimeoutRunnable with kinds 0, 1, 6, 9 or 12
// (13 kinds are built, none of these). Kinds 0/1 are a decompiler leftover of a compose-runtime
// callback loop (FutureEffectResolver and androidx.compose.runtime.b_2 exist in no form); kinds 6/9/12
// call app.data.repo.CallHelper.setInCall/setConnected/pushPending/resetCall, a call-state object no
// file declares (the call flags live in AlitaKernel: inCall, callActive; the audio in VoipAudioEngine).

import app.data.repo.CallHelper;

            case 0:
                Iterator itr = FutureEffectResolver.callbacks.iterator();
                if (itr.hasNext()) {
                    androidx.compose.runtime.b_2.A(itr.next());
                    throw new NullPointerException();
                }
                return;
            case 1:
                Iterator itr2 = FutureEffectResolver.deferredCallbacks.iterator();
                if (itr2.hasNext()) {
                    androidx.compose.runtime.b_2.A(itr2.next());
                    throw new NullPointerException();
                }
                return;

            case 6:
                CallHelper callHelper = CallHelper.INSTANCE;
                CallHelper.setInCall(false);
                CallHelper.setConnected(false);
                return;

            case 9:
                CallHelper callHelper2 = CallHelper.INSTANCE;
                CallHelper.setInCall(false);
                callHelper2.pushPending();
                return;

            case 12:
                CallHelper callHelper3 = CallHelper.INSTANCE;
                CallHelper.setInCall(false);
                CallHelper.setConnected(false);
                CallHelper.resetCall();
                return;
