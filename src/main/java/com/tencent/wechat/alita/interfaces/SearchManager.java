/*
 * Runs keyword searches through native code: commonSearch starts a search under a requestId, and
 * Callback declares progress and completion methods carrying that kind of id. getSearchResult
 * parses whatever bytes native code returns into a SearchResultList. The constructor runs native
 * create, and onDestroy runs native teardown and zeroes both handle fields.
 */
package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaSearchManagerEntity;

public class SearchManager {

    public interface Callback {
        void onCommonSearchProgress(long requestId, AlitaSearchManagerEntity.SearchResult result);
        void onCommonSearchComplete(long requestId, AlitaSearchManagerEntity.SearchCompleteType type, int errCode, String errMsg);
    }

    private long nativeHandle = 0;
    private long callbackHandle;

    public SearchManager(long nativeHandle) {
        callbackHandle = 0;
        jniCreateSearchManagerFromHandle(nativeHandle);
    }

    /**
     * Takes no requestId, so it does not pick out a particular search; a parse failure is printed
     * and null is returned.
     */
    public AlitaSearchManagerEntity.SearchResultList getSearchResult() {
        byte[] ret = jniGetSearchResult();
        try {
            return AlitaSearchManagerEntity.SearchResultList.parseFrom(ret);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onDestroy() {
        jniDestroySearchManager();
        this.nativeHandle = 0;
        this.callbackHandle = 0;
    }

    private native void jniCreateSearchManagerFromHandle(long nativeHandle);
    private native void jniDestroySearchManager();
    private native void jniSetCallback(Object callback);

    private native void jniCommonSearch(long requestId, String keyword);
    private native byte[] jniGetSearchResult();

    /**
     * Passed to native code as an Object and not kept in any Java field.
     */
    public void setCallback(Callback callback) {
        jniSetCallback(callback);
    }

    /**
     * query is passed as the native keyword argument, and the call returns nothing.
     */
    public void commonSearch(long requestId, String query) {
        jniCommonSearch(requestId, query);
    }
}
