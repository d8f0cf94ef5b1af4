package config;

/**
 * The start manager that ApplicationCallback tells about the app coming to the foreground.
 */
public interface StartupListener {
}
