/*
 * Wraps a native utility whose one operation, voiceTrance, sends a file path and an encoding type
 * to native code. The result is reported through Callback.onVoiceTranceComplete with errCode,
 * errText and a string.
 */
package com.tencent.wechat.alita.interfaces;

import com.tencent.wechat.alita.proto.entity.AlitaCommonUtilEntity;

public class CommonUtil {

	private long nativeHandle = 0;

	private long callbackHandle = 0;

	public CommonUtil(long nativeHandle) {
		jniCreateCommonUtilFromHandle(nativeHandle);
	}

	public void onDestroy() {
		jniDestroyCommonUtil();
		nativeHandle = 0;
		callbackHandle = 0;
	}

	public void setCallback(Callback callback) {
		jniSetCallback(callback);
	}

	/**
	 * The enum is sent as its protobuf number; a null type throws NullPointerException before any
	 * native call.
	 */
	public void voiceTrance(long handle, String path, AlitaCommonUtilEntity.VoiceTransEncodeType type) {
		jniVoiceTrance(handle, path, type.getNumber());
	}

	public interface Callback {

		public void onVoiceTranceComplete(long operHandle, int errCode, String errText, String transtr);
	}

	private native void jniVoiceTrance(long operHandle, String path, int type);

	private native void jniCreateCommonUtilFromHandle(long nativeHandle);

	private native void jniDestroyCommonUtil();

	private native void jniSetCallback(Object callback);

}
