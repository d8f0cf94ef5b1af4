/*
 * Plays several roles, picked by the type field and the untyped data it carries. These roles are
 * choosing and loading fonts, holding a rewindable stream or file descriptor, acting as a menu
 * callback, supplying hashers and proto wrappers, and printing a ContentInfo. Constructors fix the
 * pairing, for example 10 with a concurrent map, 20 with a MarkableStream, 21 with a
 * ParcelFdHolder and 29 with an OwnerReference. The interface methods branch on type to read data
 * accordingly. Typefaces are built by copying font bytes to a temporary file, loading it with
 * Typeface.createFromFile and deleting the file afterwards.
 */
package app.dialog;

import proto.ContentInfoTypeEnum;
import proto.ProtoEnum;
import proto.ProtoMessage;
import proto.ProtoWrapper;
import proto.ResponseCompat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.system.OsConstants;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import com.google.protobuf.l_2;
import com.google.protobuf.x3_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;

import bundle.DependencySet;
import callback.ContextHolder;
import descriptor.Holder;
import descriptor.ParcelFdHolder;
import task.scheduler.AbstractObservable;
import fontfamily.FontFamily2;
import fontfamily.FontVariation;
import fonts.FontInfo;
import formatting.MessageFormatter;
import app.cache2.MessageDigestHasher;
import hashing.OwnerReference;
import inject.ValueSource;
import listener.Listener;
import menu.ActionCallback;
import menu.MenuBuilder;
import menu.MenuCallback;
import menu.MenuItemImpl;
import pool.BufferPool;
import provider.Provider;
import serializer.ProtoSerializer;
import stream.MarkableStream;
import typeface.FontCache;

public class TypefaceCompat implements MenuCallback, ActionCallback, Holder, Listener, Provider {
    private static final String TAG = "TypefaceCompatBaseImpl";

    /**
     * Role selector checked by cleanup, rewindAndGet, get and toString; the font methods do not
     * read it.
     */
    public final int type;
    /**
     * Role-specific payload. createFromFontInfo casts it to the ConcurrentHashMap set by the
     * no-argument constructor, so that method needs an instance built that way.
     */
    public final Object data;

    public TypefaceCompat() {
        this.type = 10;
        this.data = new ConcurrentHashMap<>();
    }

    public TypefaceCompat(int i5, Object obj) {
        this.type = i5;
        this.data = obj;
    }

    /**
     * Accepts only strings that start with data:image and whose part before the first comma ends
     * in ;base64. It decodes everything after that comma with default Base64 flags.
     */
    public static ByteArrayInputStream decodeDataUrl(String str) {
        if (!str.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int iIndexOf = str.indexOf(44);
        if (iIndexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!str.substring(0, iIndexOf).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        return new ByteArrayInputStream(Base64.decode(str.substring(iIndexOf + 1), 0));
    }

    /* Picks the entry closest to the requested style: weight distance counts double, a mismatched italic flag adds one. */
    public static Object findBestMatch(Object[] tArr, int i5, l_2 selector) {
        // Bit 1 of the style asks for weight 700, otherwise 400, and bit 2 asks for italic.
        // Example: style 3 scores a 400 upright entry 300 * 2 + 1 = 601 and a 600 italic one 100 *
        // 2 + 0 = 200, so the italic entry wins.
        int i6 = (i5 & 1) == 0 ? 400 : 700;
        boolean z7 = (i5 & 2) != 0;
        Object t4 = null;
        int i7 = Integer.MAX_VALUE;
        for (Object t7 : tArr) {
            // A nonzero selector.a reads each entry as a FontVariation and zero reads it as a
            // FontInfo; an element of the other type fails the cast.
            int iAbs = (Math.abs((selector.a != 0 ? ((FontVariation) t7).weight : ((FontInfo) t7).weight) - i6) * 2) + (((selector.a != 0 ? ((FontVariation) t7).italic : ((FontInfo) t7).italic) == z7) ? 0 : 1);
            // Only a strictly lower score replaces the pick, so ties keep the earlier entry; an
            // empty array yields null.
            if (t4 == null || i7 > iAbs) {
                t4 = t7;
                i7 = iAbs;
            }
        }
        return t4;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean z7) {
        if (menuBuilder instanceof MenuItemImpl) {
            ((MenuItemImpl) menuBuilder).menuHost.getRootMenu().close(false);
        }
        androidx.compose.runtime.changelist.a_2.A(this.data);
        throw null;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ActionMenuView actionMenuView = (ActionMenuView) this.data;
        if (actionMenuView.A != null) {
            MessageFormatter.format(actionMenuView.A);
            throw null;
        }
        return false;
    }

    @Override
    public final void cleanup() {
        // Only the stream role, type 20, has anything to clear; every other type returns at once.
        if (this.type != 20) {
            return;
        }
        ((MarkableStream) this.data).clear();
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        androidx.compose.runtime.changelist.a_2.A(this.data);
        throw null;
    }

    /**
     * Picks the closest FontVariation and loads it through the shared FontCache instance. A
     * non-null result is cached under a key built from the resource, file name and style.
     */
    public Typeface createFromFontInfo(Context context, FontFamily2 fontFamily2, Resources resources, int i5) {
        l_2 selector = new l_2(1);
        FontVariation fontVariation = (FontVariation) findBestMatch(fontFamily2.fonts, i5, selector);
        if (fontVariation == null) {
            return null;
        }
        TypefaceCompat typefaceCompat = FontCache.instance;
        int resourceId = fontVariation.resourceId;
        String fileName = fontVariation.fileName;
        Typeface bestFont = typefaceCompat.createFromResources(context, resources, resourceId, fileName, i5);
        if (bestFont != null) {
            FontCache.cache.put(FontCache.makeKey(resources, resourceId, fileName, 0, i5), bestFont);
        }
        long j3 = 0;
        // Reads Typeface's non-public native_instance field by reflection. If the field is missing
        // or inaccessible, the error is logged and the handle stays 0.
        if (bestFont != null) {
            try {
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                j3 = ((Number) declaredField.get(bestFont)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException e2) {
                Log.e(TAG, "Could not retrieve font from family.", e2);
            }
        }
        // A zero handle, from a failed read or a null typeface, adds no entry; otherwise the
        // family is stored under that handle.
        if (j3 != 0) {
            ((ConcurrentHashMap) this.data).put(j3, fontFamily2);
        }
        return bestFont;
    }

    @Override
    public final Object rewindAndGet() {
        // Any type other than 20 is treated as a file descriptor and rewound; the stream role
        // resets to the mark set in its constructor and returns the same stream.
        if (this.type != 20) {
            return rewindDescriptor();
        }
        MarkableStream markableStream = (MarkableStream) this.data;
        markableStream.reset();
        return markableStream;
    }

    public FontInfo findBestFont(int i5, FontInfo[] fontInfoArr) {
        return (FontInfo) findBestMatch(fontInfoArr, i5, new l_2(0));
    }

    public final ParcelFileDescriptor rewindDescriptor() {
        try {
            ParcelFileDescriptor parcelFileDescriptor = ((ParcelFdHolder) this.data).descriptor;
            Os.lseek(parcelFileDescriptor.getFileDescriptor(), 0L, OsConstants.SEEK_SET);
            return parcelFileDescriptor;
        } catch (Throwable th) {
            // Any failure, including the checked ErrnoException from lseek, is rethrown unchanged
            // through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final Object get() {
        // Type 22 wraps the pair's message and serializer in a ProtoWrapper, and 23 builds a
        // ResponseCompat from the seven DependencySet slots. Any other type returns a new SHA-256
        // hasher on each call, with a missing algorithm wrapped in RuntimeException.
        int i5 = this.type;
        Object obj = this.data;
        if (i5 != 22) {
            if (i5 != 23) {
                try {
                    return new MessageDigestHasher(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e2) {
                    throw new RuntimeException(e2);
                }
            }
            DependencySet dependencySet = (DependencySet) obj;
            return new ResponseCompat((ValueSource) dependencySet.first, (ValueSource) dependencySet.second, (ValueSource) dependencySet.third, (ValueSource) dependencySet.fourth, (ContentInfoTypeEnum) dependencySet.fifth, (ProtoEnum) dependencySet.sixth, (ProtoSerializer) dependencySet.seventh);
        }
        x3_2 protoPair = (x3_2) obj;
        return new ProtoWrapper((ProtoMessage) protoPair.b, (ProtoSerializer) protoPair.c);
    }

    @Override
    public final String toString() {
        // Only type 12 holds a ContentInfo; other types use Object's default text.
        if (this.type != 12) {
            return super.toString();
        }
        return "ContentInfoCompat{" + (ContentInfo) this.data + "}";
    }

    /**
     * The int argument is not read. This constructor fixes type 29 and stores an OwnerReference to
     * the new instance.
     */
    public TypefaceCompat(int i5) {
        this.type = 29;
        this.data = new OwnerReference(this);
    }

    public TypefaceCompat(ParcelFileDescriptor parcelFileDescriptor) {
        this.type = 21;
        this.data = new ParcelFdHolder(parcelFileDescriptor);
    }

    public Typeface createFromFontFiles(Context context, FontInfo[] fontInfoArr, int i5) {
        InputStream inputStreamOpenInputStream = null;
        // An empty array returns null before any selection. Otherwise the closest FontInfo's uri
        // is opened and passed to createFromStream, and an IOException while opening yields null.
        if (fontInfoArr.length < 1) {
            return null;
        }
        FontInfo bestFont = findBestFont(i5, fontInfoArr);
        try {
            inputStreamOpenInputStream = context.getContentResolver().openInputStream(bestFont.uri);
            return createFromStream(context, inputStreamOpenInputStream);
        } catch (IOException unused) {
            return null;
        } finally {
            AbstractObservable.closeQuietly(inputStreamOpenInputStream);
        }
    }

    /**
     * Marks the wrapped stream at its start with a limit of 5242880 bytes, which is the point
     * rewindAndGet resets to.
     */
    public TypefaceCompat(InputStream inputStream, BufferPool bufferPool) {
        this.type = 20;
        this.data = new MarkableStream(inputStream, bufferPool);
        ((MarkableStream) this.data).mark(5242880);
    }

    public TypefaceCompat(ContextHolder contextHolder) {
        this.type = 9;
        this.data = contextHolder;
    }

    /**
     * Copies resource i5 to a temporary file because Typeface.createFromFile loads from a path,
     * and deletes the file in finally on every outcome. A missing temp file, a failed copy or a
     * RuntimeException each give null.
     */
    public Typeface createFromResources(Context context, Resources resources, int i5, String str, int i7) {
        File fileCreateTempFile = AbstractObservable.createTempFile(context);
        if (fileCreateTempFile == null) {
            return null;
        }
        try {
            return !AbstractObservable.writeResourceToFile(fileCreateTempFile, resources, i5) ? null : Typeface.createFromFile(fileCreateTempFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            fileCreateTempFile.delete();
        }
    }

    /**
     * Same temp-file route as createFromResources, filled from the stream instead of a resource.
     */
    public Typeface createFromStream(Context context, InputStream inputStream) {
        File fileCreateTempFile = AbstractObservable.createTempFile(context);
        if (fileCreateTempFile == null) {
            return null;
        }
        try {
            return !AbstractObservable.writeStreamToFile(fileCreateTempFile, inputStream) ? null : Typeface.createFromFile(fileCreateTempFile.getPath());
        } catch (RuntimeException unused) {
            return null;
        } finally {
            fileCreateTempFile.delete();
        }
    }

    /* Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(th), so the calling
        // method needs no return after it.
        throw (T) thrown;
    }
}
