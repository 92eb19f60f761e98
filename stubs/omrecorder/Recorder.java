// Stand-in for OmRecorder (com.kailashdabhi:om-recorder, not on Maven Central): records PCM from
// android.media.AudioRecord into a WAV file.
package omrecorder;

import java.io.IOException;

public interface Recorder {

    void startRecording();

    // Ends the recording and completes the file.
    void stopRecording() throws IOException;

}
