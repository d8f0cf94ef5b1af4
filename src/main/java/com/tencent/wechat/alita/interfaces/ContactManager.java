/*
 * Wraps a native contact manager that searches, adds and verifies contacts, edits contact settings
 * and reads cached contact data. Each request method forwards an operation handle and its
 * arguments to native code, converting protobuf enums to their numbers, and returns at once.
 * Results arrive through the Callback passed to setCallback. Read methods return a native byte
 * buffer parsed into a protobuf entity, or null if parsing fails. The native side is attached in
 * the constructor and released by onDestroy.
 */
package com.tencent.wechat.alita.interfaces;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;

public class ContactManager {

	private long nativeHandle = 0;

	private long callbackHandle = 0;

	/**
	 * Hands nativeHandle to native code only; the Java field keeps its initial 0.
	 */
	public ContactManager(long nativeHandle) {
		jniCreateContactManagerFromHandle(nativeHandle);
	}

	public void onDestroy() {
		jniDestroyContactManager();
		nativeHandle = 0;
		callbackHandle = 0;
	}

	/**
	 * Both scene enums are sent as their protobuf numbers, so the native side sees plain ints, and
	 * a null enum throws NullPointerException before the native call. Matches come back in
	 * Callback.onSearchContactComplete as a UnifyError plus a SearchContactItemList.
	 */
	public void searchContact(long handle, String keyword, AlitaContactEntity.SearchContactFromScene fromScene, AlitaContactEntity.SearchContactScene scene) {
		jniSearchContact(handle, keyword, fromScene.getNumber(), scene.getNumber());
	}

	public void sendAddContactRequest(long handle, String username, AlitaDefineEntity.ContactAddScene scene, String verifyText) {
		jniSendAddContactRequest(handle, username, scene.getNumber(), verifyText);
	}

	/**
	 * The result arrives as onHandleVerifyComplete, which carries errCode and the username but no
	 * errText.
	 */
	public void handleVerify(long handle, AlitaDefineEntity.ContactVerifyOpCode opCode, String username) {
		jniHandleVerify(handle, opCode.getNumber(), username);
	}

	/**
	 * Returns null only when the native bytes fail to parse; by protobuf rules an empty buffer
	 * yields a VerifyContact with all fields at their defaults.
	 */
	public AlitaContactEntity.VerifyContact getVerifyContact(String username) {
		byte[] buffer = jniGetVerifyContact(username);
		AlitaContactEntity.VerifyContact result = null;
		try{
			result = AlitaContactEntity.VerifyContact.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	public AlitaContactEntity.VerifyContactSummery getVerifyContactSummary() {
		byte[] buffer = jniGetVerifyContactSummary();
		AlitaContactEntity.VerifyContactSummery result = null;
		try{
			result = AlitaContactEntity.VerifyContactSummery.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike the request methods, scene is a raw int passed unchanged to native code, where the
	 * parameter is named statusFilter.
	 */
	public AlitaContactEntity.VerifyContactList getVerifyContactList(int scene) {
		byte[] buffer = jniGetVerifyContactList(scene);
		AlitaContactEntity.VerifyContactList result = null;
		try{
			result = AlitaContactEntity.VerifyContactList.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Unlike the other reads, this one takes an operation handle, yet it returns its result
	 * directly instead of through the callback; like them, it returns null on a parse failure.
	 */
	public AlitaContactEntity.ContactList getContactList1(long handle, long generation, String nickWord) {
		byte[] buffer = jniGetContactList1(handle, generation, nickWord);
		AlitaContactEntity.ContactList result = null;
		try{
			result = AlitaContactEntity.ContactList.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	public AlitaContactEntity.ContactList getContactList() {
		byte[] buffer = jniGetContactList();
		AlitaContactEntity.ContactList result = null;
		try{
			result = AlitaContactEntity.ContactList.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	public AlitaContactEntity.Contact getContact(String username) {
		byte[] buffer = jniGetContact(username);
		AlitaContactEntity.Contact result = null;
		try{
			result = AlitaContactEntity.Contact.parseFrom(buffer);
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the native int unchanged. The progress and end of initContacts are reported
	 * separately by onInitContactsProgress and onInitContactsComplete.
	 */
	public int getInitState() {
		return jniGetInitState();
	}

	public void initContacts(long handle) {
		jniInitContacts(handle);
	}

	public void remarkContact(long handle, String contact, String remark) {
		jniRemarkContact(handle, contact, remark);
	}

	public void setContactFavour(long handle, String contact, boolean is_favour) {
		jniSetContactFavour(handle, contact, is_favour);
	}

	/**
	 * Sends the whole array in one native call; the Callback has a single batch completion,
	 * onBatchUpdateContactComplete, with no per-contact result.
	 */
	public void batchUpdateContact(long handle, String[] contact_list) {
		jniBatchUpdateContact(handle, contact_list);
	}

	public void deleteContact(long handle, String contact) {
		jniDeleteContact(handle, contact);
	}

	public void setContactMute(long handle, String contact, boolean is_mute) {
		jniSetContactMute(handle, contact, is_mute);
	}

	public void setContactOnTop(long handle, String contact, boolean is_on_top) {
		jniSetContactOnTop(handle, contact, is_on_top);
	}

	public void updateContact(long handle, String contact) {
		jniUpdateContact(handle, contact);
	}

	/**
	 * Unlike sendAddContactRequest, this takes no verify text; its completion,
	 * onAddToContactComplete, returns a UnifyError plus the username.
	 */
	public void addToContact(long handle, String contact, AlitaDefineEntity.ContactAddScene scene) {
		jniAddToContact(handle, contact, scene.getNumber());
	}

	public void setCallback(Callback callback) {
		jniSetCallback(callback);
	}

	/**
	 * Methods ending in Event take a CommonOperation and the changed entity and have no
	 * operHandle, so they are not tied to a request handle. Errors arrive in three shapes: errCode
	 * with errText, errCode alone in onHandleVerifyComplete, or a UnifyError for search, add
	 * request and addToContact.
	 */
	public interface Callback {

		public void onNewVerifyEvent(AlitaDefineEntity.CommonOperation operation, AlitaContactEntity.VerifyContactSummery new_verify_summery);

		public void onVerifyContactUpdateEvent(AlitaDefineEntity.CommonOperation operation, AlitaContactEntity.VerifyContact verify_contact);

		public void onSearchContactComplete(long operHandle, AlitaUnifyErrorEntity.UnifyError error, AlitaContactEntity.SearchContactItemList items);

		public void onSendAddContactRequestComplete(long operHandle, AlitaUnifyErrorEntity.UnifyError error);

		public void onHandleVerifyComplete(long operHandle, int errCode, String username);

		public void onContactUpdateEvent(AlitaDefineEntity.CommonOperation operation, AlitaContactEntity.Contact contact);

		public void onInitContactsProgress(long operHandle, int percentage);

		public void onInitContactsComplete(long operHandle, int errCode, String errText);

		public void onRemarkContactComplete(long operHandle, int errCode, String errText);

		public void onSetContactFavourComplete(long operHandle, int errCode, String errText);

		public void onBatchUpdateContactComplete(long operHandle, int errCode, String errText);

		public void onDeleteContactComplete(long operHandle, int errCode, String errText);

		public void onSetContactMuteComplete(long operHandle, int errCode, String errText);

		public void onSetContactOnTopComplete(long operHandle, int errCode, String errText);

		public void onUpdateContactComplete(long operHandle, int errCode, String errText);

		public void onAddToContactComplete(long operHandle, AlitaUnifyErrorEntity.UnifyError error, String username);
	}

	private native void jniAddToContact(long operHandle, String contact, int scene);

	private native void jniUpdateContact(long operHandle, String contact);

	private native void jniSetContactOnTop(long operHandle, String contact, boolean is_on_top);

	private native void jniSetContactMute(long operHandle, String contact, boolean is_mute);

	private native void jniDeleteContact(long operHandle, String contact);

	private native void jniBatchUpdateContact(long operHandle, String[] contact_list);

	private native void jniSetContactFavour(long operHandle, String contact, boolean is_favour);

	private native void jniRemarkContact(long operHandle, String contact, String remark);

	private native void jniInitContacts(long operHandle);

	private native int jniGetInitState();

	private native byte[] jniGetContact(String contact);

	private native byte[] jniGetContactList();

	private native byte[] jniGetContactList1(long genertion, long off_set, String nick_word);

	private native byte[] jniGetVerifyContactList(int statusFilter);

	private native byte[] jniGetVerifyContactSummary();

	private native byte[] jniGetVerifyContact(String username);

	private native void jniHandleVerify(long operHandle, int opCode, String username);

	private native void jniSendAddContactRequest(long operHandle, String username, int scene, String verifyText);

	private native void jniSearchContact(long operHandle, String searchStr, int fromScene, int searchScene);

	/**
	 * Called only by the constructor.
	 */
	private native void jniCreateContactManagerFromHandle(long nativeHandle);

	private native void jniDestroyContactManager();

	private native void jniSetCallback(Object callback);

}
