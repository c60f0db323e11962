/*
 * Wraps an iFlytek SpeechSynthesizer that is configured once in the constructor, so every later
 * startSpeaking call reads text aloud with the same voice, speed, volume and cloud engine
 * settings. The single listener field is handed to each synthesis call and receives its playback
 * callbacks.
 */
package com.dalrilia.song.msc;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class MyMsc {

    // 语音合成对象
    SpeechSynthesizer mTts;
    private Context context;



    public MyMsc(Context context)
    {
        this.context = context;
        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(context, null);
        mTts.setParameter("voice_name", "xiaoqi");
        // 设置合成语速
        mTts.setParameter("speed", "70");
        // 设置合成音量
        mTts.setParameter("volume", "100");
        // 设置引擎类型
        mTts.setParameter("engine_type", "cloud");

    }

    /**
     * Shared by every startSpeaking call; each callback body here is empty, so synthesis progress
     * and completion trigger nothing in this class.
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        // 开始播放
        public void onSpeakBegin() {

        }

        @Override
        // 缓冲进度回调
        // percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        // 暂停播放
        public void onSpeakPaused() {

        }

        @Override
        // 播放进度回调
        // percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        // 恢复播放回调接口
        public void onSpeakResumed() {

        }

        @Override
        public void onCompleted(SpeechError speechError) {



        }

        @Override
        // 会话事件回调接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * 开始语音播报
     * */
    public void startSpeaking(String content)
    {
        mTts.startSpeaking(content, mSynListener);
    }

}
