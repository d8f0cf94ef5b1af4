package camera2;

/** Writes formatted log lines (String.format of format and args). */
public interface MessageLogger {
    void warn(String tag, String format, Object... args);

    void info(String format, Object... args);

    void error(String tag, String format, Object... args);
}
