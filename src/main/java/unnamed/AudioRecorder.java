package unnamed;

/**
 * RecordAudio under the name that the reading view uses (AudioRecorder.Listener is its Listener).
 */
public class AudioRecorder extends RecordAudio {
}
