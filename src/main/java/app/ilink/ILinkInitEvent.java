package app.ilink;

/** Tells the login QR page that the iLink device layer has finished initialising. */
public final class ILinkInitEvent {
}
