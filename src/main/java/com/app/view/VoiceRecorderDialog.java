/*
 * Dialog that records a voice clip, lets the user play it back, and then keep or discard it.
 * Builder holds the views, the recorder, the player and a RecorderState naming what the record
 * icon does on its next click. RecordButtonListener reads that state and calls startRecording,
 * stopRecording, startPlayback or stopPlayback, each of which updates the views and sets the next
 * state. Audio goes to recorder.raw and recorder.mp3 in the app's external files directory;
 * discardRecording deletes the mp3 and allows a new take. Tick listeners stop recording after ten
 * minutes and playback at the clip's end.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.notes.R;
import com.jalvotec.dkwg.util.AudioSource;
import com.jalvotec.dkwg.util.ScreenUtil;
import com.jalvotec.dkwg.util.ToastUtil;

import java.io.File;
import java.io.IOException;

public class VoiceRecorderDialog extends Dialog {

	public VoiceRecorderDialog(Context context, int theme) {
		super(context, theme);
	}

	public VoiceRecorderDialog(Context context) {
		super(context);
	}

	public static class Builder {
		/**
		 * Each state names the action the next icon click performs; recording starts from both
		 * start_recorder and restart_recorder.
		 */
		enum RecorderState {
			start_recorder, restart_recorder, stop_recorder, play_voice, stop_play
		}

		private Context context;
		private String message;
		private ImageView recorderIcon;
		private Chronometer timer;
		private LinearLayout buttonLayout;
		private Button positiveButton, negativeButton;
		private String mp3Path, rawPath;
		/**
		 * Chronometer text captured when recording stops; stopPlayback restores it so the display
		 * shows the clip length again.
		 */
		private String recordedTime;
		MediaPlayer player;
		AudioSource recorder = null;
		/**
		 * The initial state makes the first icon click start recording.
		 */
		RecorderState state = RecorderState.start_recorder;

		Handler handler = new RecorderHandler(this);
		private TextView messageText;

		private OnClickListener negativeListener;

		OnClickListener positiveListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(OnClickListener listener) {
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(OnClickListener listener) {
			negativeListener = listener;
			return this;
		}

		@SuppressLint("InflateParams")
		public VoiceRecorderDialog create() {
			final VoiceRecorderDialog dialog;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new VoiceRecorderDialog(context, R.style.custom_dialog);
			// Touching outside does not cancel this dialog.
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.voicerecorder_dialog, null);
			messageText = layout.findViewById(R.id.message);
			recorderIcon = layout.findViewById(R.id.recorder_icon);
			buttonLayout = layout.findViewById(R.id.button_lyt);
			timer = layout.findViewById(R.id.time);
			negativeButton = layout.findViewById(R.id.negativeButton);
			positiveButton = layout.findViewById(R.id.positiveButton);
			recorderIcon.setOnClickListener(new RecordButtonListener(this));
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The positive button is wired only if setPositiveButton was called before create.
			if (positiveListener != null)
				positiveButton.setOnClickListener(new RecorderPositiveListener(this, dialog));
			negativeButton.setOnClickListener(new RecorderDiscardListener(this));
			dialog.setContentView(layout);
			// Dismissing stops any recording still in progress.
			dialog.setOnDismissListener(new RecorderDismissListener(this));
			ScreenUtil.initDialogWindow(dialog, context);
			return dialog;
		}

		/**
		 * Only valid while recording, since recorder is dereferenced. stop, encode(1) and release
		 * run in that order before the field is cleared, so the next startRecording creates a new
		 * AudioSource. The timer text is read after timer.stop, so recordedTime holds the final
		 * length.
		 */
		final void stopRecording() {
			recorderIcon.setBackgroundResource(R.drawable.py_yl);
			buttonLayout.setVisibility(View.VISIBLE);
			recorder.stop();
			recorder.encode(1);
			timer.stop();
			recordedTime = timer.getText().toString();
			recorder.release();
			recorder = null;
			messageText.setText("点击按钮试听录音");
			state = RecorderState.play_voice;
		}

		/**
		 * The timer restarts from zero and a RecordTickListener caps the take at ten minutes; both
		 * paths are rebuilt on every start, and an existing recorder is reused only if it has not
		 * been released.
		 */
		final void startRecording() {
			timer.setVisibility(View.VISIBLE);
			timer.setBase(SystemClock.elapsedRealtime());
			timer.setOnChronometerTickListener(new RecordTickListener(this));
			timer.start();
			messageText.setText("点击按钮结束录音");
			recorderIcon.setBackgroundResource(R.drawable.py_zt);
			buttonLayout.setVisibility(View.GONE);
			rawPath = context.getExternalFilesDir(null).getAbsolutePath() + "/recorder.raw";
			mp3Path = context.getExternalFilesDir(null).getAbsolutePath() + "/recorder.mp3";
			if (recorder == null)
				recorder = new AudioSource(null, rawPath, mp3Path);
			recorder.start();
			state = RecorderState.stop_recorder;
		}

		/**
		 * A failure to open or prepare the mp3 is only printed; the state still becomes stop_play,
		 * so the next click calls stopPlayback.
		 */
		final void startPlayback() {
			messageText.setText("点击按钮停止播放");
			ToastUtil.showShortToast(context, "正在试听中");
			recorderIcon.setBackgroundResource(R.drawable.py_zt);
			timer.setBase(SystemClock.elapsedRealtime());
			timer.start();
			// Any existing player, whether playing or paused, is released here before it is
			// replaced.
			if (player != null) {
				if (player.isPlaying())
					player.stop();
				player.release();
				player = null;
			}
			player = new MediaPlayer();
			try {
				player.setDataSource(mp3Path);
				player.prepare();
				player.start();
				// The end-of-clip tick listener is attached only after playback has started.
				timer.setOnChronometerTickListener(new PlaybackTickListener(this));
			} catch (IOException e) {
				e.printStackTrace();
			}
			state = RecorderState.stop_play;
		}

		/**
		 * The player is paused, not released; the next startPlayback releases it before creating a
		 * new one.
		 */
		final void stopPlayback() {
			messageText.setText("点击按钮试听录音");
			timer.stop();
			timer.setBase(SystemClock.elapsedRealtime());
			timer.setText(recordedTime);
			recorderIcon.setBackgroundResource(R.drawable.py_yl);
			ToastUtil.showShortToast(context, "停止试听");
			if (player != null && player.isPlaying())
				player.pause();
			state = RecorderState.play_voice;
		}

		/**
		 * Only a player that is playing is stopped and released here; the mp3 is deleted, and
		 * restart_recorder makes the next icon click record again.
		 */
		final void discardRecording() {
			if (player != null && player.isPlaying()) {
				player.stop();
				player.release();
				player = null;
			}
			timer.setBase(SystemClock.elapsedRealtime());
			timer.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.GONE);
			recorderIcon.setBackgroundResource(R.drawable.py_ks);
			messageText.setText("点击按钮开始录制");
			File recorderFile = new File(mp3Path);
			recorderFile.delete();
			state = RecorderState.restart_recorder;
		}

	}

}
