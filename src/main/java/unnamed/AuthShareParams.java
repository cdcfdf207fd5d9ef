/*
 * Holds the source and access token for a widget-type auth module and carries them across a Bundle
 * save and restore. saveState writes both strings and, when a listener is set, stores it in the
 * CacheManager under a fresh timestamp key, putting only that key in the Bundle. restoreState
 * reads the strings back, fetches the listener by that key, then rebuilds url through buildUrl so
 * its query carries the restored values.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class AuthShareParams extends BaseAuth
{
	public String source;
	public String accessToken;
	public AuthListener listener;
	public String listenerKey;

	public AuthShareParams(Context context)
	{
		super(context);
		type = ModuleType.WIDGET;
	}

	@Override
	public void onActivity(Activity activity, int requestType) { }

	@Override
	public void saveState(Bundle bundle)
	{
		bundle.putString("access_token", accessToken);
		bundle.putString("source", source);
		CacheManager cm = CacheManager.getInstance(context);
		if (listener != null)
		{
			listenerKey = cm.timestamp();
			// restoreState can find the listener again only through this same key in the
			// CacheManager.
			cm.putEntry(listenerKey, listener);
			bundle.putString("key_listener", listenerKey);
		}
	}

	@Override
	public void restoreState(Bundle bundle)
	{
		source = bundle.getString("source");
		accessToken = bundle.getString("access_token");
		listenerKey = bundle.getString("key_listener");
		// A missing or empty key means no listener was saved, so the current listener is left
		// unchanged.
		if (!TextUtils.isEmpty(listenerKey))
		{
			listener = CacheManager.getInstance(context).getEntry(listenerKey);
		}
		url = buildUrl(url);
	}

	public final String buildUrl(String url)
	{
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		builder.appendQueryParameter("version", "0031405000");
		if (!TextUtils.isEmpty(source))
		{
			builder.appendQueryParameter("source", source);
		}
		if (!TextUtils.isEmpty(accessToken))
		{
			builder.appendQueryParameter("access_token", accessToken);
		}
		return builder.build().toString();
	}

	public AuthListener getListener()
	{
		return listener;
	}

	public String getListenerKey()
	{
		return listenerKey;
	}
}
