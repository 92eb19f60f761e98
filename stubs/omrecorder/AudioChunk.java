// Stand-in for OmRecorder (com.kailashdabhi:om-recorder, not on Maven Central): records PCM from
// android.media.AudioRecord into a WAV file.
// AudioChunk: tells the listener that one more read from the AudioRecord went to the file (the app looks no further,
// so the bytes themselves are not handed on).
package omrecorder;

public class AudioChunk {

    AudioChunk() {
    }
}
