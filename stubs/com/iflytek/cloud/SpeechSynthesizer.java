// Stand-in for iFlytek's SpeechSynthesizer (iFlytek MSC speech SDK, not served by any registry
// here): hands the text on to Android's TextToSpeech. As with the real service, none is made
// before SpeechUtility.createUtility has registered the app.
package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class SpeechSynthesizer {
    private final TextToSpeech tts;
    private int utterance;

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context, null);
    }

    public static SpeechSynthesizer createSynthesizer(Context context) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        return new SpeechSynthesizer(context.getApplicationContext());
    }

    /** Speaks text after what is already being spoken; returns TextToSpeech's result code. */
    public int startSpeaking(String text) {
        return tts.speak(text, TextToSpeech.QUEUE_ADD, null, "tts" + (++utterance));
    }

    public void stopSpeaking() {
        tts.stop();
    }
}
