package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.wechatkids.LayerB;
import com.tencent.wechatkids.R;
import com.tencent.wechatkids.application.WxApplication;
import com.tencent.wechatkids.data.album.AlbumMedia;
import com.tencent.wechatkids.ui.album.AlbumActivity;
import com.tencent.wechatkids.ui.video.VideoActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = WxApplication.class, qualifiers = LayerB.WATCH)
public class AlbumListFragmentTest {

    /** The album lists the watch's pictures; a tapped one opens its preview (back closes it), whose next button picks it. */
    @Test
    public void listsAndPicksPicture() {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            ContentValues picture = new ContentValues();
            picture.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            picture.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        }
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        LayerB.idle();
        // (Robolectric's media store answers the video table with the same rows; only pictures are counted)
        assertEquals(2, a.albumListFragment.mediaList.stream().filter(m -> ((AlbumMedia) m).type == 1).count());
        assertEquals(a.albumListFragment.mediaList.size(), a.albumListFragment.adapter.getItemCount());
        tap(a, 1);
        assertTrue(a.previewFragment.isAdded());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        LayerB.idle();
        assertNull(a.previewFragment);
        assertFalse(a.isFinishing());
        tap(a, 1);
        LayerB.tap(a, a.findViewById(R.id.preview_iv_next));
        ShadowActivity shadow = Shadows.shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        AlbumMedia picked = shadow.getResultIntent().getParcelableExtra("exr_select");
        assertEquals(((AlbumMedia) a.albumListFragment.mediaList.get(1)).path, picked.path);
        assertTrue(picked.path.endsWith(".jpg"));
        assertEquals(1, picked.type);
    }

    /** A tapped video of the album plays in VideoActivity, which loads it from the album item. */
    @Test
    public void opensVideo() {
        LayerB.device();
        LayerB.startSdk();
        LayerB.bindWatch();
        ContentValues video = new ContentValues();
        video.put(MediaStore.MediaColumns.DISPLAY_NAME, "v.mp4");
        video.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);
        AlbumActivity a = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        LayerB.idle();
        List<?> media = a.albumListFragment.mediaList;
        int position = media.indexOf(media.stream().filter(m -> ((AlbumMedia) m).type == 2).findFirst().get());
        tap(a, position);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("extr_media_local", false));
        assertEquals(((AlbumMedia) media.get(position)).path, ((AlbumMedia) next.getParcelableExtra("exr_album_media")).path);
    }

    private static void tap(AlbumActivity a, int position) {
        RecyclerView list = a.albumListFragment.pictureRecyclerView;
        LayerB.tap(a, list.findViewHolderForAdapterPosition(position).itemView);
        LayerB.idle();
    }
}
