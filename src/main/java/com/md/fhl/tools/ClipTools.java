/*
 * Copies text to the system clipboard and then shows a short toast confirming the copy.
 */
package com.md.fhl.tools;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

import unnamed.ToastUtils;

public class ClipTools {

	/**
	 * 复制到剪切板
	 * @param context 上下文
	 * @param str     需要复制的内容
	 */
	public static void copy2ClipBoard(Context context,CharSequence str){
		// Below API 11 the older android.text.ClipboardManager takes the text directly; from 11
		// on, the content ClipboardManager takes a ClipData labelled "复制" whose single item is
		// str.
		if(Build.VERSION.SDK_INT < 11){
			ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(str);
		}else {
			android.content.ClipboardManager clipboardManager =(android.content.ClipboardManager)
					                   context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("复制",str);
			clipboardManager.setPrimaryClip(clipData);
		}
		ToastUtils.showShort(context,"您已经复制到剪切板！");
	}

}
