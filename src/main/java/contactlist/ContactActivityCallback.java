package contactlist;

import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;

/** What a row of the contact list calls when it is tapped (ContactListActivity implements it). */
public interface ContactActivityCallback {
    void openChat(AlitaContactEntity.Contact contact);
}
