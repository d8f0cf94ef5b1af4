package app.audio;

import android.os.Message;

import java.util.ArrayList;

/** The messages a SerialHandler holds back, in arrival order; callers lock it while they change it. */
public final class MessageBuffer extends ArrayList<Message> {
}
