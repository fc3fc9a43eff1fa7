/*
 * Records microphone audio into AMR segment files and plays audio files back, as one app-wide
 * instance driven by a single `state` field. Each start, resume or playback call first releases
 * any recorder and player, so at most one is live. Pausing a recording stops the recorder and
 * resuming starts a fresh segment; stopping merges every segment into one timestamped file and
 * reports its path. A handler message (what 100) ticks once a second to count recording time or
 * push playback position to the listener and seek bar. A background thread polls microphone
 * amplitude while recording.
 */
package com.raltetix.news.qhqss.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.raltetix.news.config.R;
import com.raltetix.news.qhqss.weiget.CustomToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AudioRecorderPlayer {
    /**
     * Polls the live recorder every 100 ms and reports a volume level on the UI thread, which
     * requires `context2` to be an Activity. It exits once `running` is cleared by stopRecorder or
     * the recorder field becomes null; an interrupted sleep is only printed and the loop
     * continues.
     */
    private class AmplitudeThread extends Thread {
        private volatile boolean running;

        private AmplitudeThread() {
            this.running = true;
        }

        public void stopThread() {
            this.running = false;
        }

        public void run() {
            while (this.running) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (AudioRecorderPlayer.this.recorder == null || !this.running) {
                    return;
                }
                try {
                    // The peak amplitude is divided by 150 before conversion, and a zero result
                    // sends no update.
                    final double amplitude = (double) (AudioRecorderPlayer.this.recorder.getMaxAmplitude() / 150);
                    if (amplitude != 0.0d && AudioRecorderPlayer.this.progressListener != null) {
                        ((Activity) AudioRecorderPlayer.this.context2).runOnUiThread(new Runnable() {
                            public void run() {
                                // Converts to a decibel-style figure, 20·log10(value); values of 1
                                // or less report 0. Example: a peak of 15000 gives 100, log10 is
                                // 2, so 40 is reported.
                                double db = amplitude > 1.0d ? (double) ((int) (Math.log10(amplitude) * 20.0d)) : 0.0d;
                                AudioRecorderPlayer.this.progressListener.onVolumeChanged((int) db);
                            }
                        });
                    }
                } catch (RuntimeException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Callbacks for playback; the `seconds` arguments are whole seconds, and the text arguments
     * are formatted as HH:MM:SS.
     */
    public interface PlaybackListener {
        void onPlaybackPaused();

        void onDurationReady(long seconds, String timeText);

        void onPlaybackStarted();

        void onPlaybackProgress(long seconds, String timeText);

        void onPlaybackStopped();
    }

    /**
     * Callbacks for recording; onRecordingStarted receives true for a new recording and false when
     * resuming after a pause.
     */
    public interface RecordingListener {
        void onVolumeChanged(int volume);

        void onRecordingProgress(long seconds, String timeText);

        void onRecordingFinished(long seconds, String timeText, String path);

        void onRecordingPaused(String message);

        void onRecordingStarted(boolean isNew);
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AudioRecorderPlayer instance = null;
    private AmplitudeThread amplitudeThread;
    /**
     * State captured when a seek-bar drag begins, so the release can tell whether to resume
     * playback.
     */
    private int stateBeforeSeek;
    public final int MSG_TICK = 100;
    public final int STATE_IDLE = 200;
    public final int STATE_PLAYBACK_PAUSED = 330;
    public final int STATE_PLAYING = 320;
    public final int STATE_RECORDING = 220;
    public final int STATE_RECORD_PAUSED = 230;
    public final int STATE_SAVING = 210;
    public final int STATE_STOPPED = 310;
    private ArrayList<File> recordedFiles = new ArrayList<>();
    private Context context2 = null;
    /**
     * Starts as STATE_IDLE; every tick, toggle and listener branch reads this value.
     */
    private int state = 200;
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    private PlaybackListener playbackListener;
    /**
     * Accumulates whole seconds of recording across all segments, since each tick adds
     * TimeUtil.totalSeconds; reset only by a new recording.
     */
    private long elapsedMillis = 0;
    private String saveDir = "";
    private String playPath;
    private RecordingListener progressListener;
    /**
     * Wall-clock text of the last tick, in TimeUtil's "yyyy-MM-dd HH:mm:ss" pattern, used as the
     * baseline for the next elapsed-time measurement.
     */
    private String segmentStartTime;
    private SeekBar seekBar;

    /**
     * Tick handler: each message does one unit of work and schedules the next one a second later.
     * Any exception is swallowed without rescheduling, which ends the tick chain.
     */
    @SuppressLint({"HandlerLeak"})
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 100) {
                    long currentMillis;
                    TimeUtil td;
                    // Measures seconds since the last tick, adds them to the total, and moves the
                    // baseline to now, so time spent paused is never counted.
                    if (AudioRecorderPlayer.this.state == AudioRecorderPlayer.this.STATE_RECORDING) {
                        td = TimeUtil.sinceTime(AudioRecorderPlayer.this.segmentStartTime);
                        AudioRecorderPlayer.this.elapsedMillis = AudioRecorderPlayer.this.elapsedMillis + td.totalSeconds;
                        AudioRecorderPlayer.this.segmentStartTime = TimeUtil.formatDateTime(td.nowMillis);
                        TimeUtil tdElapsed = TimeUtil.fromSeconds(AudioRecorderPlayer.this.elapsedMillis);
                        if (AudioRecorderPlayer.this.progressListener != null) {
                            AudioRecorderPlayer.this.progressListener.onRecordingProgress(AudioRecorderPlayer.this.elapsedMillis, String.format("%02d:%02d", new Object[]{Long.valueOf(tdElapsed.minutes), Long.valueOf(tdElapsed.seconds)}));
                        }
                        // Rescheduling only happens in the two active states, so a tick arriving
                        // after a pause or stop ends the chain.
                        AudioRecorderPlayer.this.handler.sendEmptyMessageDelayed(100, 1000);
                    } else if (AudioRecorderPlayer.this.state == AudioRecorderPlayer.this.STATE_PLAYING) {
                        // Player position is in milliseconds, matching the seek bar's maximum,
                        // which is set to the duration in milliseconds.
                        currentMillis = (long) AudioRecorderPlayer.this.player.getCurrentPosition();
                        if (AudioRecorderPlayer.this.seekBar != null) {
                            AudioRecorderPlayer.this.seekBar.setProgress((int) currentMillis);
                        }
                        td = TimeUtil.fromSeconds(currentMillis / 1000);
                        if (AudioRecorderPlayer.this.playbackListener != null) {
                            AudioRecorderPlayer.this.playbackListener.onPlaybackProgress(currentMillis / 1000, String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(td.hours), Long.valueOf(td.minutes), Long.valueOf(td.seconds)}));
                        }
                        // Must come after setProgress: a progress change fires onProgressChanged,
                        // which removes pending ticks, so an earlier send would be cancelled.
                        AudioRecorderPlayer.this.handler.sendEmptyMessageDelayed(100, 1000);
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * On natural end, marks the state stopped and releases the player; togglePlaybackPause then
     * re-prepares from `playPath` because the state is STATE_STOPPED.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            AudioRecorderPlayer.this.state = AudioRecorderPlayer.this.STATE_STOPPED;
            AudioRecorderPlayer.this.handler.removeMessages(100);
            AudioRecorderPlayer.this.player.stop();
            AudioRecorderPlayer.this.player.release();
            if (AudioRecorderPlayer.this.seekBar != null) {
                AudioRecorderPlayer.this.seekBar.setProgress(0);
            }
            if (AudioRecorderPlayer.this.playbackListener != null) {
                AudioRecorderPlayer.this.playbackListener.onPlaybackStopped();
            }
        }
    };

    private AudioRecorderPlayer(Context context) {
        this.context2 = context;
    }

    /**
     * The context passed on the first call is kept for the instance's lifetime; contexts given
     * later are ignored.
     */
    public static AudioRecorderPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioRecorderPlayer.class) {
                if (instance == null) {
                    instance = new AudioRecorderPlayer(context);
                }
            }
        }
        return instance;
    }

    public void setProgressListener(RecordingListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Does nothing when external storage is not mounted; otherwise it discards earlier segments
     * and starts a new recording in `saveDir`.
     */
    public void startRecording(String saveDir) {
        if (isSdCardMounted()) {
            this.saveDir = saveDir;
            beginRecording(true);
        }
    }

    /**
     * Acts as pause while recording; in any other state it resumes into a new segment, keeping the
     * elapsed total and earlier segments.
     */
    public void togglePause() {
        if (this.state == this.STATE_RECORDING) {
            this.state = this.STATE_RECORD_PAUSED;
            stopRecorder(this.recorder, true);
            this.recorder = null;
            this.progressListener.onRecordingPaused(this.context2.getString(R.string.paused));
            return;
        }
        beginRecording(false);
    }

    /**
     * Stops recording and merges the segments; listener and toast calls here need `context2` and
     * the listeners to be set.
     */
    public void stopRecording() {
        try {
            this.handler.removeMessages(100);
            this.state = this.STATE_SAVING;
            stopRecorder(this.recorder, true);
            this.recorder = null;
            TimeUtil td = TimeUtil.fromSeconds(this.elapsedMillis);
            // Under one whole second of recording (minutes and seconds both zero) it only shows a
            // toast; the segments stay listed until the next new recording deletes them.
            if (td.seconds == 0 && td.minutes == 0) {
                CustomToast.makeText(this.context2, this.context2.getString(R.string.shortage_of_time)).show();
                return;
            }
            // Segment files are deleted only after a non-empty merged file exists, so a failed
            // merge keeps the pieces on disk.
            File finalFile = mergeFiles(this.recordedFiles);
            if (finalFile != null && finalFile.length() > 0) {
                deleteRecordedFiles(this.recordedFiles);
                td = TimeUtil.fromSeconds(this.elapsedMillis);
                if (this.progressListener != null) {
                    this.progressListener.onRecordingFinished(this.elapsedMillis, String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(td.hours), Long.valueOf(td.minutes), Long.valueOf(td.seconds)}), finalFile.getAbsolutePath());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shared by start (true) and resume (false). It resets any playback first, then opens a new
     * segment file.
     */
    private void beginRecording(boolean isStart) {
        if (isSdCardMounted()) {
            // Only a new recording clears the counter and deletes earlier segment files; resume
            // appends to them.
            if (isStart) {
                this.elapsedMillis = 0;
                deleteRecordedFiles(this.recordedFiles);
            }
            if (this.playbackListener != null) {
                this.playbackListener.onPlaybackStopped();
            }
            stopRecorder(this.recorder, true);
            this.recorder = null;
            stopPlayer(this.player, true);
            this.player = null;
            this.recorder = new MediaRecorder();
            // prepareRecorder returns null when prepare or start failed, so a non-null result
            // means recording began.
            File file = prepareRecorder(this.recorder, true);
            if (file != null) {
                if (this.progressListener != null) {
                    this.progressListener.onRecordingStarted(isStart);
                }
                // State and baseline time are set before the first tick is sent, so the handler
                // sees STATE_RECORDING and measures from this moment.
                this.state = this.STATE_RECORDING;
                this.segmentStartTime = TimeUtil.formatDateTime(System.currentTimeMillis());
                this.recordedFiles.add(file);
                // Clearing pending ticks first keeps a single tick chain running instead of two
                // counting the same seconds.
                this.handler.removeMessages(100);
                this.handler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * Concatenates segments into one new .amr file under `saveDir`, named by the current second.
     * The first segment is copied whole and later ones lose their first 6 bytes, so only one
     * header leads the file. Example: segments of 1006 and 506 bytes give a 1506-byte file.
     */
    private File mergeFiles(ArrayList<File> files) {
        String timestamp = TimeUtil.fileTimestamp();
        File file = ensureDirectory(absolutePath(this.saveDir));
        File targetFile = new File(file, timestamp + ".amr");
        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e2) {
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile);
        } catch (IOException e3) {
        }
        for (int numFiles = 0; numFiles < files.size(); numFiles++) {
            File readFile = files.get(numFiles);
            try {
                FileInputStream fis = new FileInputStream(readFile);
                byte[] data = new byte[fis.available()];
                int streamLength = data.length;
                // The read buffer is sized from available(), and a full buffer length is written
                // on each read.
                if (numFiles == 0) {
                    while (fis.read(data) > 0) {
                        fos.write(data, 0, streamLength);
                    }
                } else {
                    // later segments skip their 6-byte AMR header
                    while (fis.read(data) != -1) {
                        fos.write(data, 6, streamLength - 6);
                    }
                }
                fos.flush();
                fis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            fos.close();
        } catch (IOException e) {
        }
        // The target file is returned even when segment copies fail; stopRecording checks its
        // length before using it.
        return targetFile;
    }

    private void deleteRecordedFiles(ArrayList<File> files) {
        for (File file : files) {
            file.delete();
        }
        files.clear();
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * Hooks a seek bar whose progress is in milliseconds. A drag pauses playback and stops ticks,
     * and the release seeks and resumes only if playing when the drag began.
     */
    public void bindSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if (this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The release reads progress from the bound field, not from the callback
                    // argument.
                    AudioRecorderPlayer.this.seekPlayer(AudioRecorderPlayer.this.player, AudioRecorderPlayer.this.seekBar.getProgress());
                    if (AudioRecorderPlayer.this.stateBeforeSeek == AudioRecorderPlayer.this.STATE_PLAYING) {
                        AudioRecorderPlayer.this.startPlayer(AudioRecorderPlayer.this.player);
                        AudioRecorderPlayer.this.handler.sendEmptyMessage(100);
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                    AudioRecorderPlayer.this.handler.removeMessages(100);
                    AudioRecorderPlayer.this.stateBeforeSeek = AudioRecorderPlayer.this.state;
                    if (AudioRecorderPlayer.this.stateBeforeSeek == AudioRecorderPlayer.this.STATE_PLAYING) {
                        AudioRecorderPlayer.this.pausePlayer(AudioRecorderPlayer.this.player);
                    }
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    AudioRecorderPlayer.this.handler.removeMessages(100);
                    // Milliseconds to whole seconds for the time label: 75500 becomes 75, shown as
                    // 00:01:15.
                    long currentSecondsn = (long) (progress / 1000);
                    TimeUtil currentTd = TimeUtil.fromSeconds(currentSecondsn);
                    if (AudioRecorderPlayer.this.playbackListener != null) {
                        AudioRecorderPlayer.this.playbackListener.onPlaybackProgress((long) currentSecondsn, String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(currentTd.hours), Long.valueOf(currentTd.minutes), Long.valueOf(currentTd.seconds)}));
                    }
                }
            });
        }
    }

    /**
     * An empty or null path is ignored; otherwise playback restarts from the beginning of this
     * file.
     */
    public void playFile(String playPath) {
        if (!TextUtils.isEmpty(playPath)) {
            this.playPath = playPath;
            preparePlayback(true);
        }
    }

    /**
     * Builds a fresh player for `playPath`. With isStart false it resumes at the seek bar's
     * current position, so that path needs a bound seek bar.
     */
    private void preparePlayback(boolean isStart) {
        try {
            stopRecorder(this.recorder, true);
            this.recorder = null;
            stopPlayer(this.player, true);
            this.player = null;
            this.player = new MediaPlayer();
            this.player.setOnCompletionListener(this.completionListener);
            if (prepareDataSource(this.player, this.playPath)) {
                this.state = this.STATE_PLAYING;
                // Duration in whole seconds by integer division; getDuration is in milliseconds.
                long duration = (long) (this.player.getDuration() / 1000);
                TimeUtil td = TimeUtil.fromSeconds((long) duration);
                String totalTimeString = String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(td.hours), Long.valueOf(td.minutes), Long.valueOf(td.seconds)});
                if (this.playbackListener != null) {
                    this.playbackListener.onDurationReady(duration, totalTimeString);
                    this.playbackListener.onPlaybackProgress(0, "00:00:00");
                }
                if (this.seekBar != null) {
                    // Keeps the maximum at least 1 so a zero-length file still gives the seek bar
                    // a positive range.
                    this.seekBar.setMax(Math.max(1, this.player.getDuration()));
                }
                if (isStart) {
                    if (this.seekBar != null) {
                        this.seekBar.setProgress(0);
                    }
                    seekPlayer(this.player, 0);
                } else {
                    seekPlayer(this.player, this.seekBar.getProgress());
                }
                if (startPlayer(this.player)) {
                    this.handler.removeMessages(100);
                    this.handler.sendEmptyMessage(100);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pauses when playing and resumes when paused. When stopped with a known file it re-prepares
     * at the seek bar position, and in any other state it does nothing.
     */
    public void togglePlaybackPause() {
        if (this.state == this.STATE_PLAYING) {
            this.state = this.STATE_PLAYBACK_PAUSED;
            pausePlayer(this.player);
            if (this.playbackListener != null) {
                this.playbackListener.onPlaybackPaused();
            }
        } else if (this.state == this.STATE_PLAYBACK_PAUSED) {
            this.state = this.STATE_PLAYING;
            startPlayer(this.player);
            this.handler.removeMessages(100);
            this.handler.sendEmptyMessage(100);
        } else if (this.state != this.STATE_STOPPED || TextUtils.isEmpty(this.playPath)) {
        } else {
            preparePlayback(false);
        }
    }

    /**
     * Leaves `playPath` set, so a later togglePlaybackPause can replay the same file.
     */
    public void stopPlayback() {
        this.handler.removeMessages(100);
        this.state = this.STATE_STOPPED;
        stopPlayer(this.player, true);
        this.player = null;
    }

    public boolean isPlaying() {
        return this.state == this.STATE_PLAYING;
    }

    /**
     * Returns false if setting the source or the synchronous prepare throws, leaving the caller's
     * state unchanged.
     */
    private boolean prepareDataSource(MediaPlayer player, String playPath) {
        try {
            player.setDataSource(playPath);
            player.prepare();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * These player helpers turn a null player or any thrown exception into a false result instead
     * of an error.
     */
    private boolean startPlayer(MediaPlayer player) {
        if (player == null) {
            return false;
        }
        try {
            player.start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Negative positions are rejected before seeking.
     */
    private boolean seekPlayer(MediaPlayer player, int millis) {
        if (player == null || millis < 0) {
            return false;
        }
        try {
            player.seekTo(millis);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stops the player, and also releases it when shouldReset is true; callers then drop their
     * reference.
     */
    private boolean stopPlayer(MediaPlayer player, boolean shouldReset) {
        if (player == null) {
            return false;
        }
        try {
            player.stop();
            if (shouldReset) {
                player.release();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean pausePlayer(MediaPlayer player) {
        if (player == null) {
            return false;
        }
        try {
            player.pause();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The amplitude thread is stopped on both the success and exception paths, so no poller
     * outlives a recorder stop. Returns true only if stop, and release when asked, completed.
     */
    private boolean stopRecorder(MediaRecorder recorder, boolean shouldRelease) {
        boolean result = false;
        try {
            if (recorder != null) {
                recorder.stop();
                if (shouldRelease) {
                    recorder.release();
                }
                result = true;
            }
            if (this.amplitudeThread != null) {
                this.amplitudeThread.stopThread();
                this.amplitudeThread = null;
            }
            return result;
        } catch (Exception e) {
            if (this.amplitudeThread != null) {
                this.amplitudeThread.stopThread();
                this.amplitudeThread = null;
            }
            return result;
        }
    }

    /**
     * Configures the recorder for a new timestamped .amr file in `saveDir` and prepares it. When
     * shouldStart is true it also starts recording and the amplitude poller. Any failure returns
     * null.
     */
    private File prepareRecorder(MediaRecorder recorder, boolean shouldStart) {
        if (recorder == null) {
            return null;
        }
        File file = null;
        try {
            String segName = absolutePath(this.saveDir);
            file = new File(ensureDirectory(segName), TimeUtil.fileTimestamp() + ".amr");
            // Numeric constants are MediaRecorder's microphone source, raw AMR output format and
            // AMR-NB encoder, matching the .amr name and 6-byte header skip.
            recorder.setAudioSource(1);
            recorder.setOutputFormat(3);
            recorder.setAudioEncoder(1);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            if (shouldStart) {
                recorder.start();
                // A poller already running is reused, so one thread serves across segments.
                if (this.amplitudeThread == null) {
                    this.amplitudeThread = new AmplitudeThread();
                    this.amplitudeThread.start();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return file;
    }

    /**
     * Frees the recorder and player but leaves `state`, pending ticks and segment files as they
     * are.
     */
    public void releaseAll() {
        stopRecorder(this.recorder, true);
        this.recorder = null;
        stopPlayer(this.player, true);
        this.player = null;
    }

    /**
     * Compares against the platform's "mounted" external-storage state value.
     */
    public static boolean isSdCardMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static String absolutePath(String path) {
        return new File(path).getAbsolutePath();
    }

    /**
     * Creates missing parent folders too; the mkdirs result is not checked, so the returned File
     * may not exist.
     */
    public static File ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
