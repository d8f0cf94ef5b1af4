/*
 * Declares an empty marker interface with no methods.
 */
package app.chat2;

public interface ChatMarker {}
