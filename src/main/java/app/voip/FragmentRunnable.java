package app.voip;

/**
 * The voice call screen's delayed task (kind 1, posted 10 s after the call connects): the "dismiss
 * bar" step of the video screen (VoipRunnable kind 1). The voice screen keeps its hang-up button
 * and time in view and its tap handler (MainClickListener 1) brings nothing back, so the step only
 * logs.
 */
public final class FragmentRunnable implements Runnable {
    public final VoipVoiceFragment fragment;
    public final int kind;

    public FragmentRunnable(VoipVoiceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1 && fragment.getActivity() != null) {
            com.tencent.mars.xlog.Log.f("MicroMsg.Kids.VoipVoiceFragment", "dismiss bar", null);
        }
    }
}
