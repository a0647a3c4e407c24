// Stand-in for leanback's SpeechRecognitionCallback: the app's own way to start voice input.
package android.support.v17.leanback.widget;

public interface SpeechRecognitionCallback {

    void recognizeSpeech();
}
