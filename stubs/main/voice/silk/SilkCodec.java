// Stand-in for the Silk voice codec (native libraries stlport_shared and wechatvoicesilk_v7a,
// not available here; Robolectric can't load them). It does the same job in a plain form: a
// "Silk" file is the header "#!SILK_V3" followed by frames, each a 2-byte little-endian length
// and that many bytes of 16-bit little-endian mono PCM (20 ms a frame). encode and decode are
// each other's inverse, so what the app records it can play back. Files of the real codec are
// not readable by it (decode fails on a frame longer than the data left, and returns null).
package voice.silk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class SilkCodec {

    /** The header every Silk file starts with. */
    public static final String HEADER = "#!SILK_V3";

    /** The sample rate voice messages are recorded and played at. */
    public static final int SAMPLE_RATE = 24000;

    private SilkCodec() {
    }

    /** Samples in one 20 ms frame at sampleRate. */
    public static int frameSamples(int sampleRate) {
        return Math.max(1, sampleRate / 50);
    }

    /** True when data starts with the Silk header. */
    public static boolean isSilk(byte[] data) {
        byte[] header = HEADER.getBytes(StandardCharsets.US_ASCII);
        if (data == null || data.length < header.length) {
            return false;
        }
        for (int i = 0; i < header.length; i++) {
            if (data[i] != header[i]) {
                return false;
            }
        }
        return true;
    }

    /** Encodes 16-bit little-endian mono PCM into the framed form. */
    public static byte[] encode(byte[] pcm, int sampleRate) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(pcm.length + pcm.length / 100 + 16);
        byte[] header = HEADER.getBytes(StandardCharsets.US_ASCII);
        out.write(header, 0, header.length);
        int frameBytes = frameSamples(sampleRate) * 2;
        int usable = pcm.length & ~1;
        for (int off = 0; off < usable; off += frameBytes) {
            int len = Math.min(frameBytes, usable - off);
            out.write(len & 0xff);
            out.write((len >> 8) & 0xff);
            out.write(pcm, off, len);
        }
        return out.toByteArray();
    }

    /** Decodes the framed form back to 16-bit little-endian mono PCM; null when data is not in it. */
    public static byte[] decode(byte[] silk, int sampleRate) {
        if (!isSilk(silk)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(silk.length);
        int off = HEADER.length();
        while (off + 2 <= silk.length) {
            int len = (silk[off] & 0xff) | ((silk[off + 1] & 0xff) << 8);
            off += 2;
            if (len > silk.length - off) {
                return null;
            }
            out.write(silk, off, len);
            off += len;
        }
        return out.toByteArray();
    }

    /** PCM samples of decode(silk, sampleRate) as shorts (for AudioTrack.write); null when not readable. */
    public static short[] decodeSamples(byte[] silk, int sampleRate) {
        byte[] pcm = decode(silk, sampleRate);
        if (pcm == null) {
            return null;
        }
        short[] samples = new short[pcm.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
        }
        return samples;
    }

    /** Encodes the PCM file pcmPath into silkPath. Returns 0 on success, -1 on an I/O error. */
    public static int encodeFile(String pcmPath, String silkPath, int sampleRate) {
        try {
            writeAll(silkPath, encode(readAll(pcmPath), sampleRate));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Decodes the Silk file silkPath into the PCM file pcmPath. Returns 0 on success, -1 otherwise. */
    public static int decodeFile(String silkPath, String pcmPath, int sampleRate) {
        try {
            byte[] pcm = decode(readAll(silkPath), sampleRate);
            if (pcm == null) {
                return -1;
            }
            writeAll(pcmPath, pcm);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Duration in milliseconds of a Silk file at sampleRate; 0 when it is not readable. */
    public static long durationMs(String silkPath, int sampleRate) {
        try {
            byte[] pcm = decode(readAll(silkPath), sampleRate);
            return pcm == null ? 0L : (pcm.length / 2) * 1000L / sampleRate;
        } catch (IOException e) {
            return 0L;
        }
    }

    private static byte[] readAll(String path) throws IOException {
        try (InputStream in = new FileInputStream(new File(path))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void writeAll(String path, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(path))) {
            out.write(data);
        }
    }
}
