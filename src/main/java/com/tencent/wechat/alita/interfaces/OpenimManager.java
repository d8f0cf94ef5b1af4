/*
 * Reads openim contacts from native code, which returns protobuf bytes that each getter parses
 * into OpenimContact or OpenimContactList. The constructor runs the native create step, and
 * onDestroy runs native teardown and then zeroes nativeHandle.
 */
package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaOpenimEntity;

public class OpenimManager {
    private long nativeHandle = 0;

    public OpenimManager(long nativeHandle) {
        jniCreateOpenimManagerFromHandle(nativeHandle);
    }

    public AlitaOpenimEntity.OpenimContact getOpenimContact(String userId) {
        try {
            return AlitaOpenimEntity.OpenimContact.parseFrom(jniGetOpenimContact(userId));
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public AlitaOpenimEntity.OpenimContactList getOpenimContactList() {
        try {
            return AlitaOpenimEntity.OpenimContactList.parseFrom(jniGetOpenimContactList());
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    public void onDestroy() {
        jniDestroyOpenimManager();
        this.nativeHandle = 0;
    }

    private native void jniCreateOpenimManagerFromHandle(long nativeHandle);
    private native void jniDestroyOpenimManager();
    private native byte[] jniGetOpenimContact(String userId);
    private native byte[] jniGetOpenimContactList();
}
