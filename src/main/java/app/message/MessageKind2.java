/*
 * Four-constant enum in which NONE is first and so has ordinal zero.
 */
package app.message;

public enum MessageKind2
{
    NONE, 
    PT, 
    IN, 
    MM;
}
