// Stand-in for the VoIP video renderer of the media SDK (a JNI class over a native library that is
// not available here). The app only creates one per GL pipeline and calls none of its methods, so
// nothing else is declared.
package com.tencent.wxmm;

public class v2render {

    public v2render() {
    }
}
