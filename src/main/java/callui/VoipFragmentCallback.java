package callui;

/** The call screen that hosts a VoIP fragment (VoipActivity); the fragment keeps it as its callback. */
public interface VoipFragmentCallback {
}
