/*
 * Origins a loaded resource can come from; ALL holds values() computed once.
 */
package app.image;

public enum DataSource {
    LOCAL,

    REMOTE,


    DATA_DISK_CACHE,


    RESOURCE_DISK_CACHE,


    MEMORY_CACHE;

    public static final DataSource[] ALL = values();
}
