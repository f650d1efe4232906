/*
 * Loads the game's sound clips once and plays each by rewinding it, so any clip can be replayed
 * from the start; only the background music loops.
 */
package app.game2;

import android.content.Context;
import android.media.MediaPlayer;

import com.evriria.tictactoe.R;

public class SoundPlayer {

    public  MediaPlayer backgroundMusic;
    public  MediaPlayer startGameSound;
    public  MediaPlayer winRoundSound;
    public MediaPlayer loseRoundSound;
    public  MediaPlayer noRoundSound;
    public  MediaPlayer fieldSelectedSound;

    public SoundPlayer(Context context) {
        backgroundMusic = MediaPlayer.create(context, R.raw.background_music);
        backgroundMusic.setLooping(true);
        startGameSound = MediaPlayer.create(context, R.raw.start_game_effect);
        winRoundSound = MediaPlayer.create(context, R.raw.gong);
        loseRoundSound = MediaPlayer.create(context, R.raw.laugh);
        noRoundSound = MediaPlayer.create(context, R.raw.both);
        fieldSelectedSound = MediaPlayer.create(context, R.raw.pat_sound);
    }

    public final void play(MediaPlayer player){

        // A clip that is already playing is left alone, so repeated calls during playback do not
        // restart it.
        if (!player.isPlaying()) {
            player.seekTo(0);
            player.start();
        }

    }

    public final void stop(MediaPlayer player) {
        // Pausing keeps the clip loaded, and the next play rewinds it to the start.
        player.pause();
    }
}
