/*
 * Runs speech dictation through the iFlytek SpeechRecognizer and its RecognizerDialog, and hands
 * the recognized text to an ISpeakCallback. init(context) must run first: it creates the
 * recognizer, applies parameters read from preferences and builds the dialog, and start() and
 * onDestroy() depend on these objects. start() clears earlier segments, sets isStart and shows the
 * dialog. Results arrive in segments. printResult stores each segment under its "sn" value and
 * joins them all, and it delivers the joined text once, when the last segment arrives. Every
 * status message goes through showTip, which shows a toast only while showTips is true.
 */
package com.md.fhl.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.md.fhl.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;
import unnamed.PreferenceUtils;

public class SpeakerManager {
	public static final String TAG = SpeakerManager.class.getSimpleName();
	/**
	 * The LinkedHashMap keeps insertion order, so segments are joined in the order they arrive. A
	 * repeated sn replaces that segment's text without changing its position.
	 */
	public HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	public Context mContext;
	/**
	 * Read only by setParam, so a change takes effect only when setParam runs again.
	 */
	public String mEngineType = "cloud";
	public SpeechRecognizer mSpeechRecognizer;
	public RecognizerDialog mIatDialog;
	public boolean showTips = true;

	public static final String XFLY_APPID = "YOUR_XFLY_APPID";

	/**
	 * An init failure is only reported as a toast; the recognizer or dialog is still kept.
	 */
	public InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};

	/**
	 * The dialog is fixed to zh_cn and mandarin, whatever language preference setParam applies. It
	 * needs mContext, which init assigns before calling this.
	 */
	private void initSpeakerDialog() {
		// 使用带界面的听写对话框
		mIatDialog = new RecognizerDialog(mContext, mInitListener);
		mIatDialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		mIatDialog.setParameter(SpeechConstant.ACCENT, "mandarin");
		mIatDialog.setListener(mRecognizerDialogListener);
	}

	/**
	 * Set by start() and cleared just before the final text is delivered.
	 */
	public boolean isStart = false;
	public static final byte[] mLock = new byte[0];
	/**
	 * Holds the isLast flag of the latest segment; it must be set before printResult, which reads
	 * it.
	 */
	private boolean mLastResult = false;

	public interface ISpeakCallback {
		public void onCompelete(String text);

		public void onError(String error);
	}

	public RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, results.getResultString());
			mLastResult = isLast;
			printResult(results);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			showTip("当前正在说话，音量大小：" + volume);
			Log.d(TAG, "返回音频数据：" + data.length);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

	public RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			mLastResult = isLast;
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		@Override
		public void onError(SpeechError error) {
			// The error goes to the callback first, then to the toast.
			if (mISpeakCallback != null) {
				mISpeakCallback.onError(error.getPlainDescription(true));
			}
			showTip(error.getPlainDescription(true));
		}
	};

	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		// sn stays null when the JSON can't be parsed, and the text is then stored under the null
		// key, which LinkedHashMap allows.
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		// Rebuilds the whole text on each segment: for example, sn 1 "床前" and sn 2 "明月光" give
		// "床前明月光".
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		LogUtil.log(TAG, "printResult>>>>----------->" + resultBuffer.toString());
		// The callback fires at most once per start(), on the last segment. isStart is cleared
		// before onCompelete, so later results are only logged.
		if (!isStart || !mLastResult) {
			return;
		}
		if (mISpeakCallback != null) {
			isStart = false;
			mISpeakCallback.onCompelete(resultBuffer.toString());
		}
	}

	/**
	 * setParam needs mSpeechRecognizer, so it must run after createRecognizer. initSpeakerDialog
	 * needs mContext, which is assigned first.
	 */
	public void init(Context context) {
		this.mContext = context;
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mSpeechRecognizer = SpeechRecognizer.createRecognizer(context, mInitListener);
		setParam();
		initSpeakerDialog();
	}

	/**
	 * Valid only after init; mSpeechRecognizer is null before it.
	 */
	public void onDestroy() {
		mSpeechRecognizer.cancel();
		mSpeechRecognizer.destroy();
	}

	public void setParam() {
		if (mSpeechRecognizer == null) {
			return;
		}
		// 清空参数
		mSpeechRecognizer.setParameter(SpeechConstant.PARAMS, null);
		mSpeechRecognizer.setParameter("nunum", "0");
		// 设置听写引擎
		mSpeechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mSpeechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// "en_us" selects English with no accent. Any other value selects zh_cn and is passed on
		// as the accent, so the default "mandarin" gives zh_cn with mandarin.
		String lag = PreferenceUtils.getString("iat_language_preference", "mandarin");
		if (lag.equals("en_us")) {
			// 设置语言
			mSpeechRecognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mSpeechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mSpeechRecognizer.setParameter(SpeechConstant.ACCENT, lag);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mSpeechRecognizer.setParameter(SpeechConstant.VAD_BOS, PreferenceUtils.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mSpeechRecognizer.setParameter(SpeechConstant.VAD_EOS, PreferenceUtils.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mSpeechRecognizer.setParameter(SpeechConstant.ASR_PTT, PreferenceUtils.getString("iat_punc_preference", "0"));
		// 设置音频保存格式和路径
		mSpeechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// The recording is written as a WAV file under the external storage root.
		mSpeechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	public void setShowTips(boolean showTips) {
		this.showTips = showTips;
	}

	public ISpeakCallback mISpeakCallback = null;

	/**
	 * With a null callback, results are only logged, and isStart is not cleared.
	 */
	public void setSpeakCallBack(ISpeakCallback callBack) {
		mISpeakCallback = callBack;
	}

	private void showTip(String data) {
		if (showTips) {
			Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
		}
	}

	public void start() {
		isStart = true;
		// 移动数据分析，收集开始听写事件
		FlowerCollector.onEvent(mContext, "iat_recognize");
		// Clearing before the dialog opens keeps an earlier session's segments out of the new
		// text.
		mIatResults.clear();
		mIatDialog.show();
		showTip(mContext.getResources().getString(R.string.text_begin));
	}
}
