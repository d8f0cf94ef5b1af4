/*
 * Exposes a native voice and video call engine to Java as thin pass-through methods. Call-control
 * methods return nothing. Media methods either push the caller's frames in or fill buffers the
 * caller supplies, and they return the native int result unchanged. The constructor binds to
 * native through a manager handle, and setCallback hands a Callback to native so it can report
 * call events. onDestroy releases the native side and zeroes both handle fields.
 */
package com.tencent.wechat.alita.interfaces;

import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;

import java.nio.ByteBuffer;

public class VoipManager {
    private long nativeHandle = 0;
    private long callbackHandle = 0;

    /**
     * onCanAnswerVoipEvent is the only method here that returns a value, so the listener's answer
     * goes back to the native caller.
     */
    public interface Callback {
        //退出阶段
        void onVoipFinishEvent(AlitaDefineEntity.VoIPFinishType finishType);
        //音频格式变化
        void onAudioFormatChangeEvent(int samplerate,int nchannel);
        //通话状态变化
        void onVoipStateChangeEvent(AlitaDefineEntity.VoIPState state);
        //是否可以监听到邀请
        boolean onCanAnswerVoipEvent();
        //收到通话邀请
        void onReceiveInviteEvent(String peer,int mediaType);
        //关闭摄像头
        void onRemoteCloseCameraEvent();
    }

    public VoipManager(long managerHandle) {
        jniCreateVoipManagerFromHandle(managerHandle);
    }

    //-----------------native method----------------------------
    private native void jniCreateVoipManagerFromHandle(long managerHandle);
    private native void jniDestroyVoipManager();
    private native void jniSetCallback(Object cb);

    /**
     * 回调设置。
     * @param cb 回调函数
     */
    public void setCallback(Callback cb) {
        jniSetCallback(cb);
    }

    //邀请通话
    public void call(String peer,String invite_text,int mediatype){
        jniCall(peer,invite_text,mediatype);
    }
    //接受通话
    public void accept(boolean _isHandle){
        jniAccept(_isHandle);
    }
    //挂断
    public void hangup(){
        jniHangup();
    }

    //不处理
    public void ignore(){
        jniIgnore();
    }

    //拒绝
    public void reject(){
        jniReject();
    }

    //取消
    public void cancelCall(){
        jniCancelCall();
    }

    //发送自己视频数据
    public int sendVideoData(byte[] frameData, int fmt, int ori, int w, int h){
        return jniSendVideoData(frameData, fmt, ori, w, h);
    }

    //关闭视频
    public void closeVideo(){
        jniCloseVideo();
    }

    //获取对端语音数据
    public int getAudioData(ByteBuffer frameBuffer, int iBufferLen){
        // The caller owns frameBuffer and states its usable length; the native result is returned
        // as is.
        return jniGetAudioData(frameBuffer, iBufferLen);
    }

    //发送自己语音数据
    public int sendAudioData(byte[] frameBuffer, int iBufferLen){
        return jniSendAudioData(frameBuffer, iBufferLen);
    }

    //获取对端视频数据
    public int getVideoData(ByteBuffer yBuffer,ByteBuffer uBuffer,ByteBuffer vBuffer,ByteBuffer yuvBuffer){
        // Takes separate Y, U and V buffers plus a combined YUV buffer, all owned by the caller;
        // the native int result is returned unchanged.
        return jniGetVideoData(yBuffer, uBuffer, vBuffer, yuvBuffer);
    }

    public void onDestroy() {
        // Native teardown runs before the Java fields are cleared.
        jniDestroyVoipManager();
        nativeHandle = 0;
        callbackHandle = 0;
    }

    private native void jniCall(String peer,String invite_text,int mediatype);
    private native void jniAccept(boolean _isHandle);
    private native void jniHangup();
    private native void jniIgnore();
    private native void jniReject();
    private native void jniCancelCall();
    private native int jniSendVideoData(byte[] frameData, int fmt, int ori, int w, int h);
    private native void jniCloseVideo();
    private native int jniGetAudioData(ByteBuffer frameBuffer, int iBufferLen);
    private native int jniSendAudioData(byte[] frameBuffer, int iBufferLen);
    private native int jniGetVideoData(ByteBuffer yBuffer,ByteBuffer uBuffer,ByteBuffer vBuffer,ByteBuffer yuvBuffer);

}
