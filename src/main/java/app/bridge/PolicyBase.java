/*
 * Base for both parameter policies. defaultLensFacing is 0 when AppUtils.isMediatekPlatform()
 * returns 1 and 1 otherwise, fixed when the class loads.
 */
package app.bridge;

import app.support.AppUtils;

public abstract class PolicyBase {

    public static final int defaultLensFacing = AppUtils.isMediatekPlatform() == 1 ? 0 : 1;

}
