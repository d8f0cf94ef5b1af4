// Stand-in for the shipped (short) name of the Mars xlog Log class, which is not available here;
// every call goes to the Log stand-in beside it.
package com.tencent.mars.xlog;

public class c_2 extends Log {
}
