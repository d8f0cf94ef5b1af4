/*
 * Abstract presenter base that fixes the view type of MVPContract$Presenter to ContactListView and
 * rejects a null context or view, checked after the superclass constructor has run.
 */
package com.tencent.wechatkids.ui.contact.list;

import android.content.Context;

import com.tencent.wechatkids.ui.component.MVPContract$Presenter;

import contactlist.ContactListView;

import kotlin.jvm.internal.Intrinsics;

public abstract class Contract$ListPresenter extends MVPContract$Presenter<ContactListView> {
    public Contract$ListPresenter(Context context, ContactListView contactListView) {
        super(context, contactListView);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contactListView, "view");
    }
}
