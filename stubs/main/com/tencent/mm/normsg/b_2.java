// Stand-in for the shipped (short) name of the client security-check library of the media SDK,
// which is not available here. Its a(int) is getEncryptedClientCheckData(extInfoBits): the engine
// asks for it in ApplicationCallbacks.onGetExtSpamInfoEvent. Without the library there is no check
// data to give, so the stand-in answers with an empty block.
package com.tencent.mm.normsg;

public final class b_2 {
    private b_2() {
    }

    public static byte[] a(int extInfoBits) {
        return new byte[0];
    }
}
