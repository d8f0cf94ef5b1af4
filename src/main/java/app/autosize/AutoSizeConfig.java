/*
 * Lazily created singleton holding the sizing flags that AutoSizeCompat reads. getInstance uses
 * double-checked locking on the volatile field, and the first call installs a sizeConfig holder
 * built with MessageKind2.NONE.
 */
package app.autosize;

import app.common.TypedHolder;
import app.message.MessageKind2;

public final class AutoSizeConfig {
    public static volatile AutoSizeConfig instance;
    public boolean baseOnWidth;
    public TypedHolder sizeConfig;
    public float designSize = -1.0f;
    public boolean useDeviceWidth = true;

    static {
        // Probes whether the androidx FragmentActivity class can be loaded; the result is
        // discarded either way.
        try {
            Class.forName("androidx.fragment.app.FragmentActivity");
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("androidx.fragment.app.FragmentActivity");
        } catch (ClassNotFoundException ignored) {
        }
    }

    public static AutoSizeConfig getInstance() {
        if (instance == null) {
            synchronized (AutoSizeConfig.class) {
                if (instance == null) {
                    AutoSizeConfig config = new AutoSizeConfig();
                    TypedHolder sizeUnit = new TypedHolder(MessageKind2.NONE, 1);
                    config.sizeConfig = sizeUnit;
                    instance = config;
                }
            }
        }
        return instance;
    }
}
