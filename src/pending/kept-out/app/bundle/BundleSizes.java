/*
 * Static helpers that put Size and SizeF values into a Bundle by key, each delegating directly to
 * the matching Bundle method.
 */
package app.bundle;

import android.os.Bundle;
import android.util.Size;
import android.util.SizeF;

public abstract class BundleSizes
{
    public static final void putSize(Bundle $bundle, String $name, Size $value) { $bundle.putSize($name, $value ); }
    public static final void putSizeF(Bundle $data, String $key, SizeF $value) { $data.putSizeF($key, $value); }    
}
