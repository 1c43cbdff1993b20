/*
 * Voices navigation prompts through a single app-wide instance built on iFlytek's
 * SpeechSynthesizer. Text reaches speak directly, or through onGetNavigationText when AMapNavi
 * delivers a prompt and speakFlag is set. It is voiced only when canSpeak is set, silent is clear,
 * a synthesizer exists and the text is non-empty. initSynthesizer must run before anything is
 * heard, and enableSpeaking must run first because canSpeak starts false. Of the navigation
 * callbacks, one forwards prompts to speak and one records the first calculated route id; all
 * others are empty.
 */
package com.hw.h5sdk;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.iflytek.cloud.SpeechSynthesizer;

/**
 * Spoken prompts of the outdoor and indoor navigation, over iFlytek's speech synthesizer. As an
 * AMapNaviListener it speaks the prompts AMapNavi plays while the speak flag is set, and keeps the
 * id of the route last calculated.
 */
public class VoiceNavigator implements AMapNaviListener {
    /**
     * Replaced by getInstance whenever it is asked for with a different application context.
     */
    private static VoiceNavigator instance;
    private final Context context;
    private SpeechSynthesizer synthesizer;
    /**
     * True from enableSpeaking until cancelSpeaking; speak says nothing while it is false.
     */
    public boolean canSpeak;
    /**
     * Independent of canSpeak: setSilent(false) lifts it without touching canSpeak, while
     * enableSpeaking clears it and sets canSpeak.
     */
    private boolean silent;
    /**
     * Starts false, so prompts from AMapNavi are dropped until setSpeakFlag(true), even when
     * canSpeak is set.
     */
    private boolean speakFlag;
    /**
     * Stays -1 until onCalculateRouteSuccess(int[]) receives a non-empty array.
     */
    private int routeId = -1;

    private VoiceNavigator(Context context) {
        this.context = context;
    }

    /**
     * One instance for the application.
     */
    public static synchronized VoiceNavigator getInstance(Context context) {
        // Only the application context is kept, so no Activity is held by the static instance. A
        // different application context replaces the instance, and the synthesizer and flags are
        // not carried over.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new VoiceNavigator(app);
        }
        return instance;
    }

    /**
     * Makes the synthesizer once the speech utility is registered (H5Config.initApp).
     */
    public void initSynthesizer() {
        // Repeated calls reuse the first synthesizer. If creation returns null, speak stays quiet
        // and a later call tries again.
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(context);
        }
    }

    public void speak(String text) {
        // All four conditions must hold. An empty or null text, a missing synthesizer, silence or
        // a cleared canSpeak each drop the text without speaking.
        if (canSpeak && !silent && synthesizer != null && !TextUtils.isEmpty(text)) {
            synthesizer.startSpeaking(text);
        }
    }

    /**
     * Allows speaking again and ends a silence.
     */
    public void enableSpeaking() {
        canSpeak = true;
        silent = false;
    }

    /**
     * While silent nothing is spoken; silencing also cuts off the current speech.
     */
    public void setSilent(boolean silent) {
        this.silent = silent;
        // Only switching silence on stops speech; switching it off does not replay what was
        // skipped.
        if (silent) {
            stopSpeaking();
        }
    }

    /**
     * Whether the navigation prompts handed on by AMapNavi are spoken.
     */
    public void setSpeakFlag(boolean speakFlag) {
        this.speakFlag = speakFlag;
    }

    public void stopSpeaking() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }

    /**
     * Stops the speech and disallows speaking until enableSpeaking.
     */
    public void cancelSpeaking() {
        // Unlike setSilent(true), this clears canSpeak, which only enableSpeaking restores.
        canSpeak = false;
        stopSpeaking();
    }

    public int getRouteId() {
        return routeId;
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // The prompt type is ignored; every prompt text is spoken when the flag is set.
        if (speakFlag) {
            speak(text);
        }
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        // Only the first id is kept; for example, {12, 15} stores 12. A null or empty array leaves
        // the previous id in place.
        if (routeIds != null && routeIds.length > 0) {
            routeId = routeIds[0];
        }
    }

    /**
     * This overload does nothing, so prompts are spoken only when they arrive through the (int,
     * String) variant.
     */
    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArrivedWayPoint(int wayId) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] cameraInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] serviceAreaInfos) {
    }

    /**
     * This overload leaves routeId unchanged; only the int[] variant records it.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onStartNavi(int naviType) {
    }

    @Override
    public void onPlayRing(int type) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData notifyData) {
    }

    @Override
    public void notifyParallelRoad(int type) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onGpsSignalWeak(boolean isWeak) {
    }
}
