/* Plain stand-in for iFlytek speech (com.iflytek.cloud): logs the text it would speak. */
package com.iflytek.cloud;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private final Map<String, String> parameters = new HashMap<>();

    public static SpeechSynthesizer createSynthesizer(android.content.Context context, Object initListener) {
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        // iFlytek plays the speech; this stub prints it and completes at once.
        System.out.println("SpeechSynthesizer speaks (" + parameters.get("voice_name") + "): " + text);
        listener.onSpeakBegin();
        listener.onCompleted(null);
        return 0;
    }
}
