/*
 * Holds a changeable current ConfigEntry and a fixed DEFAULT entry built from three nulls and 1.
 */
package config;

import entry.ConfigEntry;

public abstract class ConfigHolder {
    public static ConfigEntry current;
    public static final ConfigEntry DEFAULT = new ConfigEntry(null, null, null, 1);
}
