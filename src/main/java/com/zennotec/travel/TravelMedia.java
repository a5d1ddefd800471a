/*
 * Plays one audio stream named by the "url" and "name" Intent extras. The pause, play and stop
 * buttons each get a MediaControlListener, which tells them apart by view identity and forwards to
 * an AudioPlayer built around the seek bar; play passes mediaUrl on every press.
 * ProgressSeekListener turns the bar position into a time and seeks the inner player when the
 * touch ends. onDestroy releases the player.
 */
package com.zennotec.travel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zennotec.image.AudioPlayer;

public class TravelMedia extends Activity {
	private MyApp app;	
	
	private Button pauseButton;
	private Button playButton;
	private Button stopButton;		
	private SeekBar seekBar;
	
	AudioPlayer player; 
	
	private ProgressDialog progressDialog = null;
	 
	private TextView titleView = null;
	
	private ProgressBar loadingBar = null;
	
	private ImageView backView = null;
	
	private String mediaUrl = "";
	private String mediaName = "";	
	private int savedPosition = 0;
	
	private MediaPlayer mediaPlayer = null;
	
	private boolean prepared = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.travelmedia);
		
		this.mediaUrl = this.getIntent().getStringExtra("url");
		this.mediaName = this.getIntent().getStringExtra("name");		
		
		app = (MyApp)getApplicationContext();
		
		titleView = (TextView) findViewById(R.id.txt_title);
		backView = (ImageView) findViewById(R.id.ivBack);
		
		pauseButton = (Button) findViewById(R.id.btnPause);
		pauseButton.setOnClickListener(new MediaControlListener());
		
		playButton = (Button) findViewById(R.id.btnPlayUrl);
		playButton.setOnClickListener(new MediaControlListener());
		
		stopButton = (Button) findViewById(R.id.btnStop);
		stopButton.setOnClickListener(new MediaControlListener());
		
		seekBar = (SeekBar) findViewById(R.id.skbProgress);
		
		seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
		
		// The player is given the seek bar it drives.
		player = new AudioPlayer(seekBar);
		
		titleView.setText(this.mediaName);
		
		backView.setOnClickListener(new TravelMediaCloseListener(this));
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Released before the superclass teardown, so playback stops when the screen closes.
		player.release();		
		super.onDestroy();
	}
	
	class MediaControlListener implements View.OnClickListener{		
		@Override
		public void onClick(View view) {
			// Buttons are matched by reference against the fields set in onCreate.
			if (view == pauseButton) {
				player.pause();
			} else if (view == playButton) {
				player.play(mediaUrl);				
			} else if (view == stopButton) {
				player.stop();
			}
		}
	}
	
	class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
		/**
		 * Last position computed from the bar; applied only when the touch ends.
		 */
		int seekTarget;
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {			
			// Scales the bar position to the duration: duration 200000 with progress 50 of max 100
			// gives 100000.
			seekTarget = (player.player.getDuration() * progress) / seekBar.getMax();			
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Seeking once on release avoids a seek for every step of a drag.
			player.player.seekTo(seekTarget);			
		}
	}
}
