/*
 * Records microphone audio as AAC in MPEG-4 files. Calls go in order: startSession creates the
 * file and prepares the recorder, recording starts capture, and stopRecording stops and releases
 * the recorder. A released recorder cannot be reused, so every take needs a new session. delete
 * removes the last session's file, and the deleted flag reports that until the next session.
 */
package zaltefen.karaokeonline.helper.record;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into the "Recording" folder of external storage.
 */
public class RecordingHelper {
    private MediaRecorder mRecorder;
    private File mRecordingFile;
    private boolean isRecording = false;
    private boolean isDeleted = false;

    public interface OnUpdateSeekBar {
        void onUpdateSeekBar(int position);
    }

    /** Prepares a new file named from the given slug and the time. */
    public void startSession(String name) throws IOException {
        // Files go into external storage's Recording folder as the name plus the current millis,
        // e.g. "song" gives "song-<millis>.m4a", so repeated names do not collide.
        File folder = new File(Environment.getExternalStorageDirectory(), "Recording");
        // The result of mkdirs is ignored; if the folder cannot be made, prepare throws and the
        // IOException reaches the caller.
        folder.mkdirs();
        mRecordingFile = new File(folder, name + "-" + System.currentTimeMillis() + ".m4a");
        isDeleted = false;
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the encoder, in this order
        // and before prepare.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mRecordingFile.getAbsolutePath());
        mRecorder.prepare();
    }

    public void recording() {
        mRecorder.start();
        isRecording = true;
    }

    public void stopRecording() {
        // Stopping acts only while recording, so a second call, or a call before recording, does
        // nothing.
        if (isRecording) {
            mRecorder.stop();
            mRecorder.release();
            isRecording = false;
        }
    }

    public boolean isRecoding() {
        return isRecording;
    }

    public File getRecordingFile() {
        return mRecordingFile;
    }

    public String getRecordedFilePath() {
        return mRecordingFile == null ? null : mRecordingFile.getAbsolutePath();
    }

    /** Removes the recorded file; true when it is gone. */
    public boolean delete() {
        if (mRecordingFile == null) {
            return false;
        }
        // A file that no longer exists also counts as deleted, so deleting twice still returns
        // true.
        isDeleted = mRecordingFile.delete() || !mRecordingFile.exists();
        return isDeleted;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}
