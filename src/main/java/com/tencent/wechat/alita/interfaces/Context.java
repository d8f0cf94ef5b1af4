/*
 * Wraps the native root context from which every feature manager is reached. A Context is created
 * either around an existing native handle or from a data directory. init then takes a StartConfig
 * serialized with toByteArray and returns native code's int result. updateConfig sends a new
 * config the same way. Each getter asks native code for its manager's handle and passes it, with
 * the manager's class name, to the shared LocalDefaultsHolder, then casts what comes back.
 */
package com.tencent.wechat.alita.interfaces;

import com.tencent.wechat.alita.proto.entity.AlitaConfigEntity;

import holder.LocalDefaultsHolder;

public class Context {

	private long nativeHandle = 0;

	/**
	 * Shared by every manager getter, which pass it a native handle and a class name and cast its
	 * result. It must return an instance of the named class, or the cast throws
	 * ClassCastException.
	 */
	private LocalDefaultsHolder interfaceMap = new LocalDefaultsHolder();

	/**
	 * Attaches to an existing native context; the handle goes only to native code, not to the
	 * field.
	 */
	public Context(long nativeHandle) {
		jniCreateContextFromHandle(nativeHandle);
	}

	/**
	 * Creates a new native context rooted at dataDir, as opposed to the handle-based constructor.
	 */
	public Context(String dataDir) {
		jniCreateContext(dataDir);
	}

	/**
	 * A null startConfig throws NullPointerException before reaching native code; the returned int
	 * is native code's result and is not checked here.
	 */
	public int init(AlitaConfigEntity.StartConfig startConfig) {
		return jniInit(startConfig.toByteArray());
	}

	public void updateConfig(AlitaConfigEntity.StartConfig startConfig) {
		jniUpdateConfig(startConfig.toByteArray());
	}

	public int unInit() {
		return jniUnInit();
	}

	/**
	 * Releases the native context and zeroes nativeHandle. Managers obtained from it have their
	 * own onDestroy, which this method does not call.
	 */
	public void onDestroy() {
		jniDestroyContext();
		nativeHandle = 0;
	}

	/**
	 * Calls jniGetLoginManager on each invocation and passes the fresh handle, with LoginManager's
	 * class name, to interfaceMap; every later getter follows this pattern.
	 */
	public LoginManager getLoginManager() {
		return (LoginManager) interfaceMap.get(jniGetLoginManager(), LoginManager.class.getName());
	}

	public MessageManager getMessageManager() {
		return (MessageManager) interfaceMap.get(jniGetMessageManager(), MessageManager.class.getName());
	}

	public CdnManager getCdnManager() {
		return (CdnManager) interfaceMap.get(jniGetCdnManager(), CdnManager.class.getName());
	}

	public Application getApplication() {
		return (Application) interfaceMap.get(jniGetApplication(), Application.class.getName());
	}

	public ContactManager getContactManager() {
		return (ContactManager) interfaceMap.get(jniGetContactManager(), ContactManager.class.getName());
	}

	public CommonUtil getCommonUtil() {
		return (CommonUtil) interfaceMap.get(jniGetCommonUtil(), CommonUtil.class.getName());
	}

	public AvatarManager getAvatarManager() {
		return (AvatarManager) interfaceMap.get(jniGetAvatarManager(), AvatarManager.class.getName());
	}

	public VoipManager getVoipManager() {
		return (VoipManager) interfaceMap.get(jniGetVoipManager(), VoipManager.class.getName());
	}

	public SearchManager getSearchManager() {
		return (SearchManager) interfaceMap.get(jniGetSearchManager(), SearchManager.class.getName());
	}

	public OpensdkManager getOpensdkManager() {
		return (OpensdkManager) interfaceMap.get(jniGetOpensdkManager(), OpensdkManager.class.getName());
	}

	public UserManager getUserManager() {
		return (UserManager) interfaceMap.get(jniGetUserManager(), UserManager.class.getName());
	}

	public ExtensionManager getExtensionManager() {
		return (ExtensionManager) interfaceMap.get(jniGetExtensionManager(), ExtensionManager.class.getName());
	}

	public ConversationManager getConversationManager() {
		return (ConversationManager) interfaceMap.get(jniGetConversationManager(), ConversationManager.class.getName());
	}

	public ChatRoomManager getChatRoomManager() {
		return (ChatRoomManager) interfaceMap.get(jniGetChatRoomManager(), ChatRoomManager.class.getName());
	}

	public EmojiManager getEmojiManager() {
		return (EmojiManager) interfaceMap.get(jniGetEmojiManager(), EmojiManager.class.getName());
	}

	public ReportManager getReportManager() {
		return (ReportManager) interfaceMap.get(jniGetReportManager(), ReportManager.class.getName());
	}

	public WxcodepayManager getWxcodepayManager() {
		return (WxcodepayManager) interfaceMap.get(jniGetWxcodepayManager(), WxcodepayManager.class.getName());
	}

	public WxpayManager getWxpayManager() {
		return (WxpayManager) interfaceMap.get(jniGetWxpayManager(), WxpayManager.class.getName());
	}

	/**
	 * Adding a manager takes a native jniGetXxx method plus a getter that passes the matching
	 * class name, or the cast fails.
	 */
	public TaskManager getTaskManager() {
		return (TaskManager) interfaceMap.get(jniGetTaskManager(), TaskManager.class.getName());
	}

	/**
	 * Used only by the String constructor.
	 */
	private native void jniCreateContext(String dataDir);

	private native int jniInit(byte[] startConfig);

	private native void jniUpdateConfig(byte[] startConfig);

	private native int jniUnInit();

	private native void jniCreateContextFromHandle(long nativeHandle);

	private native void jniDestroyContext();

	/**
	 * Each of these returns one manager's native handle and is used only by the matching getter.
	 */
	private native long jniGetLoginManager();

	private native long jniGetMessageManager();

	private native long jniGetCdnManager();

	private native long jniGetApplication();

	private native long jniGetContactManager();

	private native long jniGetCommonUtil();

	private native long jniGetAvatarManager();

	private native long jniGetVoipManager();

	private native long jniGetSearchManager();

	private native long jniGetOpensdkManager();

	private native long jniGetUserManager();

	private native long jniGetExtensionManager();

	private native long jniGetConversationManager();

	private native long jniGetChatRoomManager();

	private native long jniGetEmojiManager();

	private native long jniGetReportManager();

	private native long jniGetWxcodepayManager();

	private native long jniGetWxpayManager();

	private native long jniGetTaskManager();

}
