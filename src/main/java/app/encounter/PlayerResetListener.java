/*
 * Completion listener that returns a MediaPlayer to its idle state when playback ends. It then
 * detaches the completion and error listeners, so the finished player keeps no callbacks, and
 * writes a log line.
 */
package app.encounter;

import android.media.MediaPlayer;

import com.tencent.wechatkids.ui.encounter.EncounterActivity;

public final class PlayerResetListener implements MediaPlayer.OnCompletionListener {
   @Override
   public final void onCompletion(MediaPlayer player) {
      int defaultSoundRes = EncounterActivity.DEFAULT_SOUND_RES;
      player.reset();
      player.setOnCompletionListener(null);
      player.setOnErrorListener(null);
      com.tencent.mars.xlog.Log.f("MicroMsg.Kids.EncounterActivity", "setOnCompletionListener", null);
   }
}
