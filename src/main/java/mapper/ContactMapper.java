package mapper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import androidx.activity.ComponentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.tencent.mm.plugin.mmsight.SightCaptureResult;
import com.tencent.wechat.alita.proto.entity.AlitaContactEntity;
import com.tencent.wechat.alita.proto.entity.AlitaMessageEntity;
import com.tencent.wechat.alita.proto.entity.AlitaWxcodepayEntity;
import com.tencent.wechatkids.data.album.AlbumMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.bridge.Camera1Control;
import app.bridge.CameraAngleSensor;
import app.chat2.AlitaInstance;
import app.media3.PathManager;
import app.rx.AlitaEntityUtilsKt;
import app.util.AppHelpers;
import camera2.CameraPolicy;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import kotlin.Pair;
import request.PendingRequest;
import request.PermissionTask;
import request.RequestRegistry;

/**
 * One-shot jobs of the older screens run as a Single (`Single.create(new ContactMapper(target,
 * kind, arg))`); kind picks the job:
 * 2 saves the JPEG `arg` the old camera API (Camera1Control `target`) took, turned and mirrored
 * as the camera needs, and gives it as a picture SightCaptureResult,
 * 3 asks the activity `target` for the runtime permissions in `arg` (a PermissionResult),
 * 4 sends the album video `target` (an AlbumMedia) and 5 the camera's video `target` (a
 * SightCaptureResult) to the chat `arg` as a video message (the SDK's send callback resumes it),
 * 6 splits the contact list `target` into its contacts and its saved group chats (a kotlin Pair
 * of the two lists, in the list's order) for the contact list screen,
 * 7 copies the media file of the chat message `target` to the path `arg` (gives whether it did;
 * a null path gives false),
 * 8 draws the wallet pay code `arg` as a QR code and a bar code (Bitmap[]{qr, bar}) for the pay
 * screen `target`.
 */
public final class ContactMapper implements SingleOnSubscribe<Object> {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ContactMapper(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribe(SingleEmitter<Object> emitter) throws Exception {
        switch (kind) {
            case 2: {
                Camera1Control control = (Camera1Control) target;
                byte[] jpeg = (byte[]) arg;
                int cameraId = control.paramPolicy.cameraId;
                Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                Matrix matrix = new Matrix();
                matrix.setRotate(CameraPolicy.cameraHolder().getAngle(cameraId, false));
                // As for the camera2 path, the mirror is applied after the rotation.
                if (CameraAngleSensor.screenCoordinateTransform(cameraId, false)) {
                    matrix.postScale(-1.0F, 1.0F);
                }
                Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                File file = new File(PathManager.getPictureDir() + "/" + System.currentTimeMillis() + ".jpeg");
                try (OutputStream out = new FileOutputStream(file)) {
                    turned.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                emitter.onSuccess(new SightCaptureResult(file.getAbsolutePath(), control.paramPolicy.facing == 1));
                return;
            }
            case 3:
                new PermissionTask((ComponentActivity) target, 3, (List<String>) arg)
                        .subscribe((SingleEmitter) emitter);
                return;
            case 4: {
                AlbumMedia media = (AlbumMedia) target;
                int seconds = media.duration == null ? 0 : (media.duration + 999) / 1000;
                sendVideo(emitter, (String) arg, media.path, media.thumbnailPath, seconds);
                return;
            }
            case 5: {
                SightCaptureResult result = (SightCaptureResult) target;
                sendVideo(emitter, (String) arg, result.videoPath, result.videoThumbPath, result.videoDurationSec);
                return;
            }
            case 6: {
                List<Object> contacts = new ArrayList<>();
                List<Object> chatrooms = new ArrayList<>();
                for (Object item : (List<?>) target) {
                    if (AlitaEntityUtilsKt.isChatroomContact((AlitaContactEntity.Contact) item)) {
                        // A group is listed only while it is saved to the contacts, as the presenter adds one.
                        if (AlitaEntityUtilsKt.isContactFlagSet((AlitaContactEntity.Contact) item)) {
                            chatrooms.add(item);
                        }
                    } else {
                        contacts.add(item);
                    }
                }
                emitter.onSuccess(new Pair<>(contacts, chatrooms));
                return;
            }
            case 7: {
                String exportPath = (String) arg;
                String mediaPath = ((AlitaMessageEntity.Message) target).getMediaPath();
                if (exportPath == null) {
                    emitter.onSuccess(Boolean.FALSE);
                    return;
                }
                try (InputStream in = new FileInputStream(mediaPath); OutputStream out = new FileOutputStream(exportPath)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                emitter.onSuccess(Boolean.TRUE);
                return;
            }
            case 8: {
                String code = ((AlitaWxcodepayEntity.WxcodepayPayCode) arg).getPayCode();
                DisplayMetrics metrics = ((ComponentActivity) target).getResources().getDisplayMetrics();
                int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 7 / 10;
                Bitmap qr = draw(code, BarcodeFormat.QR_CODE, side, side);
                Bitmap bar = draw(code, BarcodeFormat.CODE_128, metrics.widthPixels * 9 / 10, side / 3);
                emitter.onSuccess(new Bitmap[]{qr, bar});
                return;
            }
            default:
                // The other kinds' jobs are not known here (see the part's report); they fail
                // instead of pretending to succeed.
                emitter.onError(new UnsupportedOperationException("ContactMapper kind " + kind));
        }
    }

    private static void sendVideo(SingleEmitter<Object> emitter, String username, String path, String thumbPath, int seconds) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (thumbPath != null) {
            BitmapFactory.decodeFile(thumbPath, bounds);
        }
        AlitaMessageEntity.VideoInfo info = AlitaMessageEntity.VideoInfo.newBuilder()
                .setVideoFilePath(path)
                .setVideoThumbFilePath(thumbPath == null ? "" : thumbPath)
                .setThumbWidth(Math.max(bounds.outWidth, 0))
                .setThumbHeight(Math.max(bounds.outHeight, 0))
                .setPlayLength(seconds)
                .setVideoLength((int) new File(path).length())
                .build();
        PendingRequest request = RequestRegistry.create(emitter);
        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.MessageSource", "send video taskId " + request.id, null);
        AlitaInstance.get().getMessageManager().sendVideoMessage(request.id, username, info, false);
    }

    private static Bitmap draw(String content, BarcodeFormat format, int width, int height) throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = AppHelpers.encodeQrCode(content, format, width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
