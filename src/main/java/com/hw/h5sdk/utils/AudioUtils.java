/*
 * Static helpers over the system AudioManager that read the maximum and current volume of a stream
 * and ask for transient audio focus. The volume helpers look up the AudioManager from the given
 * Context themselves, while requestAudioFocus uses the manager passed in. Each volume read is also
 * written to the error log.
 */
package com.hw.h5sdk.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.hw.h5sdk.LogUtils;

public class AudioUtils {
    /**
     * 获得指定音频流的最大音量
     *
     * @param context    上下文
     * @param streamType 音频流的类型
     * @return 最大音量
     */
    public static int getMaxVolume(Context context, int streamType) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int tempVolume = 0;
        // Only the five listed stream types are read; any other type leaves tempVolume at 0, and 0
        // is returned.
        switch (streamType) {
            case AudioManager.STREAM_MUSIC:
                tempVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                break;
            case AudioManager.STREAM_VOICE_CALL:
                tempVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                break;
            case AudioManager.STREAM_SYSTEM:
                tempVolume = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                break;
            case AudioManager.STREAM_RING:
                tempVolume = am.getStreamMaxVolume(AudioManager.STREAM_RING);
                break;
            case AudioManager.STREAM_ALARM:
                tempVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                break;
        }
        LogUtils.logError("最大音量:" + tempVolume + ",当前音量:0");
        return tempVolume;
    }

    /**
     * 请求音频焦点
     */
    public static void requestAudioFocus(Context mContext, AudioManager mAudioManager, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {

        //构建AudioAttributes 参数
        AudioAttributes playbackAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build();

        // Below API 26 (O) no focus request is made and the method returns without doing anything,
        // since AudioFocusRequest exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Focus is asked for as transient with ducking allowed, for media usage, and focus
            // changes are reported to the given listener. The result of requestAudioFocus is not
            // returned, so callers cannot tell whether focus was granted.
            AudioFocusRequest focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                    .setAudioAttributes(playbackAttributes)
                    .setFocusGain(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    .build();
            mAudioManager.requestAudioFocus(focusRequest);
        }
    }

    /**
     * 获取当前音量
     */
    public static int getCurrentVolume(Context context, int streamType) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int tempMaxVolume = 0, tempCurrentVolume = 0;
        // Only the values for the matching stream are read. For STREAM_NOTIFICATION or any type
        // not listed, both stay 0, so the method returns 0. The max volume is used only in the log
        // line.
        switch (streamType) {
            case AudioManager.STREAM_MUSIC:
                tempMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                tempCurrentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                break;
            case AudioManager.STREAM_VOICE_CALL:
                tempMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                tempCurrentVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                break;
            case AudioManager.STREAM_SYSTEM:
                tempMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                tempCurrentVolume = am.getStreamVolume(AudioManager.STREAM_SYSTEM);
                break;
            case AudioManager.STREAM_RING:
                tempMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_RING);
                tempCurrentVolume = am.getStreamVolume(AudioManager.STREAM_RING);
                break;
            case AudioManager.STREAM_ALARM:
                tempMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
                tempCurrentVolume = am.getStreamVolume(AudioManager.STREAM_ALARM);
                break;
            case AudioManager.STREAM_NOTIFICATION:
                am.getRingerMode();
                break;
        }
        LogUtils.logError("最大音量:" + tempMaxVolume + ",当前音量:" + tempCurrentVolume);
        return tempCurrentVolume;
    }
}
