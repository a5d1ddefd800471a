/*
 * Plays audio from a url through one MediaPlayer and keeps a SeekBar in step with it. play either
 * resumes or prepares asynchronously, onPrepared starts playback and begins a once-a-second
 * progress poll on the main looper, and pause, stop, completion and release freeze or end that
 * poll. The prepared and released flags decide what each call may do, since a stopped player must
 * be prepared again and a released one must not be touched.
 */
package com.zennotec.image;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.SeekBar;

/**
 * Streams one audio file and moves a SeekBar with its progress.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
	public MediaPlayer player;
	private final SeekBar seekBar;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean prepared = false;
	private boolean released = false;

	private final Runnable progressUpdate = new Runnable() {
		@Override
		public void run() {
			if (prepared && player.isPlaying()) {
				int duration = player.getDuration();
				if (duration > 0) {
					// The long cast keeps max times position from overflowing: with max 100000 and
					// position 30000 ms the product is 3e9, past int range; with max 100, 30000 of
					// 120000 ms gives 25.
					seekBar.setProgress((int) ((long) seekBar.getMax() * player.getCurrentPosition() / duration));
				}
				// The runnable reposts itself only while playing, so a pause ends the loop and
				// play or onPrepared posts it again.
				handler.postDelayed(this, 1000);
			}
		}
	};

	public AudioPlayer(SeekBar seekBar) {
		this.seekBar = seekBar;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
	}

	/**
	 * Resumes a paused file, or loads the url and starts it once it is prepared.
	 */
	public void play(String url) {
		if (released) {
			return;
		}
		// Resume path: the source is already loaded, so the url argument is ignored here.
		if (prepared) {
			player.start();
			handler.post(progressUpdate);
			return;
		}
		try {
			// reset returns the player to idle so setDataSource is allowed; playback begins later
			// in onPrepared.
			player.reset();
			player.setDataSource(url);
			player.prepareAsync();
		} catch (Exception e) {
			Log.e("AudioPlayer", "cannot play " + url, e);
		}
	}

	public void pause() {
		if (prepared && player.isPlaying()) {
			player.pause();
		}
	}

	public void stop() {
		if (prepared) {
			player.stop();
			// A stopped player needs preparing again, so clearing the flag makes the next play
			// load the url anew.
			prepared = false;
		}
		handler.removeCallbacks(progressUpdate);
		if (!released) {
			seekBar.setProgress(0);
		}
	}

	/**
	 * Safe to call more than once; the SeekBar stops moving first.
	 */
	public void release() {
		if (released) {
			return;
		}
		handler.removeCallbacks(progressUpdate);
		// Clearing prepared makes a pending progress run stop before it calls isPlaying on the
		// released player.
		prepared = false;
		released = true;
		player.release();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		mp.start();
		handler.post(progressUpdate);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		handler.removeCallbacks(progressUpdate);
		seekBar.setProgress(seekBar.getMax());
	}
}
