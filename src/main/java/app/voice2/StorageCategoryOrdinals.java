/*
 * Table from StorageCategory ordinals to branch numbers 1 to 5, IMAGE through OTHER, for switches
 * over a category.
 */
package app.voice2;

/**
 * StorageCategory 到 switch 分支编号的映射。
 */
public abstract class StorageCategoryOrdinals {
    public static final int[] $SwitchMap$app$voice2$StorageCategory;

    static {
        int[] map = new int[StorageCategory.values().length];
        // Each lookup is guarded on its own, so if a constant is missing at run time the others
        // still fill in and that slot keeps the default 0.
        try {
            map[StorageCategory.IMAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[StorageCategory.VOICE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[StorageCategory.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[StorageCategory.EMOJI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[StorageCategory.OTHER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$voice2$StorageCategory = map;
    }
}
