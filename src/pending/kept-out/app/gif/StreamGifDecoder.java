/*
 * Adapts an InputStream source to the ByteBuffer-based GIF decoder. decode drains the whole stream
 * into memory, wraps the bytes and passes them on with the same width, height and options. handles
 * claims a stream only when animation is not disabled and the sniffed type is GIF.
 */
package app.gif;

import app.engine.Resource;
import app.header.ImageType;
import app.image.Options;
import app.image.ResourceDecoder;
import app.pool.ArrayPool;
import ui.BitmapUtil;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayList parsers;
    public final ByteBufferGifDecoder gifDecoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList parsers, ByteBufferGifDecoder gifDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final Resource decode(Object obj, int i, int i2, Options options) {
        InputStream inputStream = (InputStream) obj;
        ByteArrayOutputStream output = new ByteArrayOutputStream(16384);
        byte[] data = null;
        try {
            byte[] buffer = new byte[16384];
            int read;
            // Copies in 16 KB chunks until read reports end of stream with -1, so the whole input
            // is held in memory at once.
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            data = output.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        byte[] byteArray = data;
        if (byteArray == null) {
            return null;
        }
        ByteBuffer wrap = ByteBuffer.wrap(byteArray);
        ByteBufferGifDecoder decoder = this.gifDecoder;
        return decoder.decode(wrap, i, i2, options);
    }

    @Override
    public final boolean handles(Object obj, Options options) {
        InputStream inputStream = (InputStream) obj;
        // The && short-circuits, so the stream is inspected only when animation is enabled.
        return !((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue() &&
                BitmapUtil.getImageType(arrayPool, inputStream,
                        parsers) == ImageType.GIF;
    }
}
