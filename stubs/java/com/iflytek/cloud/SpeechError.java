/* Plain stand-in for iFlytek speech (com.iflytek.cloud): logs the text it would speak. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String message) {
        super(message);
    }
}
