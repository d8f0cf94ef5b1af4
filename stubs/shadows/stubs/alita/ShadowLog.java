/*
 * STAND-IN for the native SDK's log (libwechatxlog / libwechat_alita): Robolectric shadow of the
 * natives of com.tencent.wechat.alita.interfaces.Log. Lines at or above the configured level are
 * handed to the callback (onFilterLogEvent may drop them, onWriteLogEvent sees the rest) and
 * appended to alita.log in the configured log dir.
 */
package stubs.alita;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.wechat.alita.proto.entity.AlitaLogEntity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Implements(className = "com.tencent.wechat.alita.interfaces.Log", isInAndroidSdk = false)
public class ShadowLog {

    private AlitaLogEntity.LogConfig config;
    private Object callback;
    private Writer out;

    @Implementation
    protected void jniSetCallback(Object callback) {
        this.callback = callback;
    }

    @Implementation
    protected synchronized int jniStart(byte[] logConfig) {
        try {
            config = AlitaLogEntity.LogConfig.parseFrom(logConfig);
        } catch (InvalidProtocolBufferException e) {
            return -1;
        }
        if (config.getLogDir().isEmpty()) return 0;
        File dir = new File(config.getLogDir());
        dir.mkdirs();
        try {
            out = new FileWriter(new File(dir, "alita.log"), true);
        } catch (IOException e) {
            return -2;
        }
        return 0;
    }

    @Implementation
    protected synchronized void jniStop() {
        jniFlush();
        try {
            if (out != null) out.close();
        } catch (IOException ignored) {
            // the file is gone with the log; nothing left to write to
        }
        out = null;
    }

    @Implementation
    protected synchronized void jniWrite(long timeStampMs, long pid, long tid, int logLevel, String tag, String fileName,
            int line, String funcName, String logMsg) {
        if (config == null || logLevel < config.getLevel()) return;
        AlitaLogEntity.LogLevel level = AlitaLogEntity.LogLevel.forNumber(logLevel);
        Object[] args = {timeStampMs, pid, tid, level, tag, fileName, line, funcName, logMsg};
        Object filtered = invoke("onFilterLogEvent", args);
        if (filtered instanceof Integer && (Integer) filtered != 0) return;
        invoke("onWriteLogEvent", args);
        String text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeStampMs))
                + " " + (level == null ? logLevel : level.name()) + " [" + pid + "," + tid + "][" + tag + "] "
                + fileName + ":" + line + " " + funcName + " " + logMsg + "\n";
        try {
            if (out != null) out.write(text);
            if (config.getIsEnableConsole()) System.out.print(text);
        } catch (IOException e) {
            out = null;
        }
    }

    @Implementation
    protected synchronized void jniFlush() {
        try {
            if (out != null) out.flush();
        } catch (IOException e) {
            out = null;
        }
    }

    @Implementation
    protected void jniDestroyLog() {
        jniStop();
    }

    private Object invoke(String name, Object[] args) {
        if (callback == null) return null;
        for (Method m : callback.getClass().getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length) continue;
            try {
                m.setAccessible(true);
                return m.invoke(callback, args);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }
}
