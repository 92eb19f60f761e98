// Stand-in for OmRecorder (com.kailashdabhi:om-recorder, not on Maven Central): records PCM from
// android.media.AudioRecord into a WAV file.
// PullableSource: an AudioRecord ready to be read, with the size of each read.
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {

    AudioRecordConfig config();

    int pullSizeInBytes();

    // Creates the AudioRecord and starts recording into it.
    AudioRecord preparedToBePulled();

    // The recording is over: stops the AudioRecord and frees it, with anything set up for it.
    void stopped(AudioRecord audioRecord);

    class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int pullSizeInBytes;

        public Default(AudioRecordConfig config) {
            this.config = config;
            this.pullSizeInBytes = AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(),
                    config.audioEncoding());
        }

        @Override
        public AudioRecordConfig config() {
            return config;
        }

        @Override
        public int pullSizeInBytes() {
            return pullSizeInBytes;
        }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord audioRecord = new AudioRecord(config.audioSource(), config.frequency(),
                    config.channelPositionMask(), config.audioEncoding(), pullSizeInBytes);
            audioRecord.startRecording();
            return audioRecord;
        }

        @Override
        public void stopped(AudioRecord audioRecord) {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    // Turns on the platform's noise suppressor for the recording, where the device has one.
    class NoiseSuppressor implements PullableSource {
        private final PullableSource source;
        private android.media.audiofx.NoiseSuppressor suppressor;

        public NoiseSuppressor(PullableSource source) {
            this.source = source;
        }

        @Override
        public AudioRecordConfig config() {
            return source.config();
        }

        @Override
        public int pullSizeInBytes() {
            return source.pullSizeInBytes();
        }

        @Override
        public AudioRecord preparedToBePulled() {
            AudioRecord audioRecord = source.preparedToBePulled();
            if (android.media.audiofx.NoiseSuppressor.isAvailable()) {
                suppressor = android.media.audiofx.NoiseSuppressor.create(audioRecord.getAudioSessionId());
                if (suppressor != null) {
                    suppressor.setEnabled(true);
                }
            }
            return audioRecord;
        }

        @Override
        public void stopped(AudioRecord audioRecord) {
            if (suppressor != null) {
                suppressor.release();
                suppressor = null;
            }
            source.stopped(audioRecord);
        }
    }
}
