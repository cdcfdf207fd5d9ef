/*
 * Picks the IMediaPlayer implementation from a type code: PLAYER_SYSTEM builds a SystemPlayer, and
 * any other value builds a SoftPlayer and sets two timeouts on it before returning.
 */
package com.gallafen.nplayer;

import com.gallafen.nplayer.iplay.IMediaPlayer;
import com.gallafen.nplayer.iplay.IMediaPlayerCallback;

/**
 * A factory for creating Player objects.
 * 
 */
public class PlayerFactory {

	public final static int PLAYER_SYSTEM = 1;
	public final static int PLAYER_SOFT = 2;
	public final static int PREPARE_TIMEOUT = 40;
	public final static int NETWOK_DISCONNECTED_TIMEOUT = 40;

	public static IMediaPlayer getMediaPlayer(int PLAYER_TYPE, IMediaPlayerCallback callback) {
		IMediaPlayer mediaPlayer = null;

		if ((PLAYER_TYPE == PLAYER_SYSTEM)) {
			mediaPlayer = new SystemPlayer(callback);
		} else {
			// Any value besides 1 lands here, e.g. 2 or 0; slots 0 and 1 of setTimeout receive
			// PREPARE_TIMEOUT and NETWOK_DISCONNECTED_TIMEOUT, both 40.
			mediaPlayer = new SoftPlayer(callback);
			((SoftPlayer) mediaPlayer).setTimeout(0, PREPARE_TIMEOUT);
			((SoftPlayer) mediaPlayer).setTimeout(1, NETWOK_DISCONNECTED_TIMEOUT);
		}

		return mediaPlayer;
	}

}
