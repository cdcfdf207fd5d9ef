/*
 * Wraps android.util.Log behind one static switch, showLog, and a default tag. Every method does
 * nothing until setSHOW_LOG(true) is called. Failures inside a logging call, Errors included, are
 * caught and only printed when showLog is on, so logging never throws to the caller.
 */
package com.gallafen.nplayer.tools;

import android.util.Log;

public class LogManager {
	/**
	 * Defaults to false, so nothing is logged unless a caller turns it on.
	 */
	public static boolean showLog = false;
	/**
	 * Used by the one-argument variants; it defaults to "LogManager" until setTAG replaces it.
	 */
	public static String tag = LogManager.class.getSimpleName();

	public static void printStackTrace(Throwable tr) {
		if (showLog) {
			if (tr != null)
				tr.printStackTrace();
		}
	}

	/**
	 * The two-argument variants return early on a null msg, while the one-argument variants pass
	 * msg to Log with no null check.
	 */
	public static void d(String tag, String msg) {
		if (showLog) {
			if (msg == null) return;
			try {
				Log.d(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static void d(String msg) {
		if (showLog) {
			try {
				Log.d(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static void e(String msg) {
		if (showLog) {
			try {
				Log.e(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static void e(String tag, String msg) {
		if (showLog) {
			if (msg == null) return;
			try {
				Log.e(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	/**
	 * Ignores tag and msg and sends nothing to Log; it only prints tr's stack trace to standard
	 * error, and does nothing when tr is null.
	 */
	public static void e(String tag, String msg, Throwable tr) {
		if (showLog) {
			if (tr == null) return;
			try {
				tr.printStackTrace();
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static String getTAG() {
		return tag;
	}

	/**
	 * Builds the text by string concatenation, so any object is logged through its toString.
	 */
	public static void i(String tag, Object msg) {
		if (showLog) {
			if (msg == null) return;
			try {
				Log.i(tag, "" + msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static void i(String msg) {
		if (showLog) {
			try {
				Log.i(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static void i(String tag, String msg) {
		if (showLog) {
			if (msg == null) return;
			try {
				Log.i(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static boolean isSHOW_LOG() {
		return showLog;
	}

	public static void setSHOW_LOG(boolean sHOW_LOG) {
		showLog = sHOW_LOG;
	}

	public static void setTAG(String tAG) {
		tag = tAG;
	}

	public static void v(String tag, String msg) {
		if (showLog) {
			if (msg == null) return;
			try {
				Log.v(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static void v(String msg) {
		if (showLog) {
			try {
				Log.v(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static void w(String msg) {
		if (showLog) {
			try {
				Log.w(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}

	public static void w(String tag, String msg) {
		if (showLog) {
			if (msg == null) return;
			try {
				Log.w(tag, msg);
			} catch (Exception e) {
				printStackTrace(e);
			} catch (Error e) {
				printStackTrace(e);
			}
		}
	}
}
