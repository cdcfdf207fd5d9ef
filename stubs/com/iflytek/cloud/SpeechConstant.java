package com.iflytek.cloud;

/*
 * Stand-in for the iflytek speech SDK (a speech service that cannot be had here): no recogniser
 * is there, so every recogniser reports ErrorCode.ERROR_COMPONENT_NOT_INSTALLED and typed input
 * is what remains. Called members only.
 */
public class SpeechConstant {
    public static final String PARAMS = "params";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String RESULT_TYPE = "result_type";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String ASR_PTT = "asr_ptt";
    public static final String AUDIO_FORMAT = "audio_format";
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
}
