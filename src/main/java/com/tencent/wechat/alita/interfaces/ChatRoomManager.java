/*
 * Wraps a native chat room manager so Java code can create, edit and leave chat rooms and read
 * their cached data. Request methods such as createChatRoom or addRoomMember pass an operation
 * handle and plain arguments straight to native code and return nothing. Their outcome comes back
 * later through the Callback registered with setCallback. Read methods such as getChatRoomDetail
 * fetch a serialized protobuf from native code and parse it into the matching entity. The native
 * side is bound in the constructor and released in onDestroy, so all other calls belong between
 * those two.
 */
package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaChatRoomEntity;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;

public class ChatRoomManager {

	/**
	 * Cleared to 0 in onDestroy, together with callbackHandle.
	 */
	private long nativeHandle = 0;

	private long callbackHandle = 0;

	/**
	 * Binds this object to the native manager identified by nativeHandle; the argument goes only
	 * to native code and is not stored in the Java field of the same name.
	 */
	public ChatRoomManager(long nativeHandle) {
		jniCreateChatRoomManagerFromHandle(nativeHandle);
	}

	/**
	 * Releases the native manager first, then zeroes both handle fields.
	 */
	public void onDestroy() {
		jniDestroyChatRoomManager();
		nativeHandle = 0;
		callbackHandle = 0;
	}

	/**
	 * Returns at once; the new chatroomId and an UnverifyMemberList come back through
	 * Callback.onCreateChatRoomComplete together with errCode and errText.
	 */
	public void createChatRoom(long handle, String[] inviteList) {
		jniCreateChatRoom(handle, inviteList);
	}

	public void updateChatRoomDetail(long handle, String chatroomId) {
		jniUpdateChatRoomDetail(handle, chatroomId);
	}

	public void addRoomMember(long handle, String chatroomId, String[] mlist) {
		jniAddRoomMember(handle, chatroomId, mlist);
	}

	public void deleteRoomMember(long handle, String chatroomId, String[] mlist) {
		jniDeleteRoomMember(handle, chatroomId, mlist);
	}

	public void inviteRoomMember(long handle, String chatroomId, String[] mlist) {
		jniInviteRoomMember(handle, chatroomId, mlist);
	}

	public void updateMemberContact(long handle, String username) {
		jniUpdateMemberContact(handle, username);
	}

	public void updateChatRoomMember(long handle, String chatroomId) {
		jniUpdateChatRoomMember(handle, chatroomId);
	}

	/**
	 * Hands the callback to native code as a plain Object; this class keeps no Java reference to
	 * it, so replacing it means calling setCallback again.
	 */
	public void setCallback(Callback callback) {
		jniSetCallback(callback);
	}

	public void setDisplayNameVisibility(long handle, String chatroomId, boolean isShowName) {
		jniSetDisplayNameVisibility(handle, chatroomId, isShowName);
	}

	public void setSelfDisplayName(long handle, String chatroomId, String displayName) {
		jniSetSelfDisplayName(handle, chatroomId, displayName);
	}

	public void setRoomAnnouncement(long handle, String chatroomId, String announcement) {
		jniSetRoomAnnouncement(handle, chatroomId, announcement);
	}

	public void quitChatRoom(long handle, String chatroomId) {
		jniQuitChatRoom(handle, chatroomId);
	}

	public void setRoomInContact(long handle, String chatroomId, boolean isInContact) {
		jniSetRoomInContact(handle, chatroomId, isInContact);
	}

	public void setRoomNickName(long handle, String chatroomId, String nickName) {
		jniSetRoomNickName(handle, chatroomId, nickName);
	}

	/**
	 * Parses the native byte buffer as a Contact. On InvalidProtocolBufferException the stack
	 * trace is printed and null is returned, so callers must check for null. By protobuf rules an
	 * empty buffer parses to a Contact with every field at its default, not to null.
	 */
	public AlitaContactEntity.Contact getMemberContact(String username) {
		byte[] buffer = jniGetMemberContact(username);
		AlitaContactEntity.Contact result = null;
		try{
			result = AlitaContactEntity.Contact.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same pattern as getMemberContact: it returns null only when the bytes fail to parse as a
	 * ChatRoomDetail.
	 */
	public AlitaChatRoomEntity.ChatRoomDetail getChatRoomDetail(String chatroomId) {
		byte[] buffer = jniGetChatRoomDetail(chatroomId);
		AlitaChatRoomEntity.ChatRoomDetail result = null;
		try{
			result = AlitaChatRoomEntity.ChatRoomDetail.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Needs both the room and the member's username; returns null on a parse failure.
	 */
	public AlitaChatRoomEntity.ChatRoomMember getChatRoomMember(String chatroomId, String username) {
		byte[] buffer = jniGetChatRoomMember(chatroomId, username);
		AlitaChatRoomEntity.ChatRoomMember result = null;
		try{
			result = AlitaChatRoomEntity.ChatRoomMember.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the whole member list as one ChatRoomMemberList message, or null if parsing fails.
	 */
	public AlitaChatRoomEntity.ChatRoomMemberList getChatRoomMemberList(String chatroomId) {
		byte[] buffer = jniGetChatRoomMemberList(chatroomId);
		AlitaChatRoomEntity.ChatRoomMemberList result = null;
		try{
			result = AlitaChatRoomEntity.ChatRoomMemberList.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Reports back through Callback.onSetRoomMuteStatusComplete with errCode and errText only.
	 */
	public void setRoomMuteStatus(long handle, String chatroomId, boolean isMute) {
		jniSetRoomMuteStatus(handle, chatroomId, isMute);
	}

	/**
	 * Completion methods report errCode and errText. Each request method forwards its handle to a
	 * native parameter named operHandle, and each completion method takes an operHandle first.
	 * onChatRoomVersionUpdateEvent alone has no operHandle, so it cannot be matched to a request
	 * by handle.
	 */
	public interface Callback {

		public void onCreateChatRoomComplete(long operHandle, int errCode, String errText, String chatroomId,
				AlitaChatRoomEntity.UnverifyMemberList unVerifyList);

		public void onUpdateChatRoomDetailComplete(long operHandle, int errCode, String errText,String chatroomId,
				AlitaChatRoomEntity.ChatRoomDetail detail);

		public void onChatRoomVersionUpdateEvent( String chatroomId, int version, int totalItemCount);

		public void onAddRoomMemberComplete(long operHandle, int errCode, String errText);

		public void onDeleteRoomMemberComplete(long operHandle, int errCode, String errText);

		public void onInviteRoomMemberComplete(long operHandle, int errCode, String errText);

		public void onUpdateMemberContactComplete(long operHandle, int errCode, String errText,
				AlitaContactEntity.Contact contact);

		public void onUpdateChatRoomMemberComplete(long operHandle, int errCode, String errText,String username,
				AlitaChatRoomEntity.ChatRoomMemberList mlist);

		public void onSetDisplayNameVisibilityComplete(long operHandle, int errCode, String errText);

		public void onSetSelfDisplayNameComplete(long operHandle, int errCode, String errText);

		public void onSetRoomAnnouncementComplete(long operHandle, int errCode, String errText);

		public void onQuitChatRoomComplete(long operHandle, int errCode, String errText,String chatroomId);

		public void onSetRoomInContactComplete(long operHandle, int errCode, String errText);

		public void onSetRoomNickNameComplete(long operHandle, int errCode, String errText);

		public void onSetRoomMuteStatusComplete(long operHandle, int errCode, String errText);
	}

	private native void jniSetRoomMuteStatus(long operHandle, String chatroomId, boolean isMute);

	private native void jniSetRoomInContact(long operHandle, String chatroomId, boolean isInContact);

	private native void jniSetRoomNickName(long operHandle, String chatroomId, String nickName);

	private native void jniSetSelfDisplayName(long operHandle, String chatroomId, String displayName);

	private native void jniSetDisplayNameVisibility(long operHandle, String chatroomId, boolean isShowName);

	private native void jniSetRoomAnnouncement(long operHandle, String chatroomId, String announcement);

	private native void jniCreateChatRoom(long operHandle, String[] inviteList);

	private native void jniUpdateChatRoomDetail(long operHandle, String chatroomId);

	private native void jniAddRoomMember(long operHandle, String chatroomId, String[] mlist);

	private native void jniDeleteRoomMember(long operHandle, String chatroomId, String[] mlist);

	private native void jniInviteRoomMember(long operHandle, String chatroomId, String[] mlist);

	private native void jniUpdateMemberContact(long operHandle, String username);

	private native void jniUpdateChatRoomMember(long operHandle, String chatroomId);

	/**
	 * Called only by the constructor.
	 */
	private native void jniCreateChatRoomManagerFromHandle(long nativeHandle);

	private native void jniDestroyChatRoomManager();

	private native void jniSetCallback(Object callback);

	/**
	 * These return the serialized entities that the public get methods parse with parseFrom.
	 */
	private native byte[] jniGetMemberContact(String username);

	private native byte[] jniGetChatRoomDetail(String chatroomId);

	private native byte[] jniGetChatRoomMember(String chatroomId, String username);

	private native byte[] jniGetChatRoomMemberList(String chatroomId);

	private native void jniQuitChatRoom(long operHandle, String chatroomId);

}
