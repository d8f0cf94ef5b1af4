/*
 * Holds one shared composable lambda, contactSortHeader, built once at class initialization from
 * ContactSortContent.INSTANCE.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ContactLambdasB {
    public static final ComposableLambda contactSortHeader = ComposableLambdaKt.composableLambdaInstance(563480141, false, ContactSortContent.INSTANCE);
}
