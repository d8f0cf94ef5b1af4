/*
 * Search result that holds a unified error, the found item and a found flag. The error goes
 * through requireNonNullNamed, the item is stored with no check and can be null, and found is
 * stored as given rather than derived from the item.
 */
package event.model;

import app.util2.AndroidUtils;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaUnifyErrorEntity;

public final class SearchContactEvent {
    public final AlitaUnifyErrorEntity.UnifyError errorInfo;
    public final boolean found;
    public final AlitaContactEntity.SearchContactItem searchContact;

    public SearchContactEvent(AlitaUnifyErrorEntity.UnifyError unifyError, AlitaContactEntity.SearchContactItem searchContactItem, boolean found) {
        AndroidUtils.requireNonNullNamed(unifyError, "errorInfo");
        this.errorInfo = unifyError;
        this.searchContact = searchContactItem;
        this.found = found;
    }
}
