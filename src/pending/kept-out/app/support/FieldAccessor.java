/*
 * Resolves reflective accessors for one field of the object passed in. Element i of e2_22.j() is
 * read as a q2_2, and its g array decides which kind of accessor is built.
 */
package app.support;

import app.common.TextUtil;
import app.login2.AppHelper;

import com.google.protobuf.e2_2;
import com.google.protobuf.g4_2;
import com.google.protobuf.m2_2;
import com.google.protobuf.q2_2;

import java.util.Arrays;
import java.util.Collections;

public final class FieldAccessor {
    public Object message;
    public Object getter;
    public Object hasGetter;
    public Object singularField;
    public Object clearer;

    public FieldAccessor(e2_2 e2_22, int i, String str, Class cls, Class cls2) {
        this.message = e2_22;
        m2_2[] oneofContainingMe = ((q2_2) e2_22.j().get(i)).g;
        // Unless g holds exactly one entry whose f flag is set, "get" + str + "Case" is looked up
        // on cls and on cls2, and singularField stays null. For example, str "Payload" gives
        // "getPayloadCase". Otherwise that single entry is stored instead and both getters stay
        // null.
        if (oneofContainingMe.length != 1 || !oneofContainingMe[0].f) {
            this.getter = g4_2._access$1000(cls, TextUtil.concat("get", str, "Case"), new Class[0]);
            this.hasGetter = g4_2._access$1000(cls2, TextUtil.concat("get", str, "Case"), new Class[0]);
            this.singularField = null;
        } else {
            this.getter = null;
            this.hasGetter = null;
            this.singularField = (m2_2)Collections.unmodifiableList(Arrays.asList(oneofContainingMe)).get(0);
        }
        // The clear method is resolved on cls2 in both branches; for example, "Payload" gives
        // "clearPayload".
        this.clearer = g4_2._access$1000(cls2, AppHelper.concatStrings("clear", str), new Class[0]);
    }

    /**
     * This constructor leaves every field null.
     */
    public FieldAccessor() {
    }
}
