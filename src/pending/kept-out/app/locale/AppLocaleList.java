/*
 * Wraps a LocaleListWrapper built from an Android LocaleList. Equality, hashing and the string
 * form are all delegated to it, so two instances compare by their locale lists.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

/** Appにおけるロケールリストのヘルパークラス */
public final class AppLocaleList {

    /**
     * Shared instance returned for a null or empty tag string.
     */
    public static final AppLocaleList EMPTY =
            new AppLocaleList(new LocaleListWrapper(new LocaleList(new Locale[0])));

    /** このAppLocaleListが保持するロケールリスト */
    public final LocaleListWrapper localeList;

    public AppLocaleList(LocaleListWrapper localeList) {
        this.localeList = localeList;
    }

    /**
     * カンマ区切りの言語タグからAppLocaleListを作成
     *
     * @param list カンマ区切りの言語タグのリスト。Nullまたは空の場合は、ロケールを持たない空のリストを返す
     */
    public static AppLocaleList forLanguageTags(String list) {
        if (list == null || list.isEmpty()) {
            return EMPTY;
        } else {
            // The -1 limit keeps trailing empty tags. Tags are passed on without trimming, so "en,
            // ja" parses " ja" as given. LocaleList rejects a list in which a locale repeats, so
            // "en,en" throws IllegalArgumentException.
            final String[] tags = list.split(",", -1);
            final Locale[] localeArray = new Locale[tags.length];
            for (int i = 0; i < localeArray.length; i++) {
                int unused = LocalDefaultsHolder.value;
                localeArray[i] = Locale.forLanguageTag(tags[i]);
            }
            return new AppLocaleList(new LocaleListWrapper(new LocaleList(localeArray)));
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof AppLocaleList) {
            LocaleListWrapper otherLocaleList = ((AppLocaleList) other).localeList;
            return this.localeList.equals(otherLocaleList);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}
