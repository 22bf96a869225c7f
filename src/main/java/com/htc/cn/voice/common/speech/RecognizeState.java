package com.htc.cn.voice.common.speech;

/**
 * 识别服务的请求状态
 */
public enum RecognizeState {

    /**
     * The request states of the recognition service.
     */
    AIDL,
    RECORDING, //正在录音
    RECORD_TO_RECONGIZE, //录音结束
    RECOGNIZINGTOSERVER; //正在向服务器上传语音进行识别
    
}
