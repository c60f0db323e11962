/* Plain stand-in for iFlytek speech (com.iflytek.cloud): logs the text it would speak. */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
    void onSpeakBegin();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakPaused();

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onSpeakResumed();

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
