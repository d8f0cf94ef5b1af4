/*
 * EventBus payload for log upload. During progress it has inProgress true with the done and total
 * byte counts; on completion ApplicationCallbacks posts it with false and zeros.
 */
package app.chat2;

public final class UploadLogEvent {
    public final long bytesDone;
    public final long bytesTotal;
    public final boolean inProgress;

    public UploadLogEvent(boolean z, long j, long j2) {
        this.inProgress = z;
        this.bytesDone = j;
        this.bytesTotal = j2;
    }
}
