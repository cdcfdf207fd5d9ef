/*
 * Performs one HTTP request and returns the response body as a string, or null on failure. request
 * forwards to requestWithBody without a body. requestWithBody can route through an HTTP proxy on
 * port 80 of the given host, applies the method and headers from HttpTask, writes any body, and
 * reads the response only on status 200. Timeouts, out-of-memory and other I/O failures set the
 * inherited error field to 1, 2 and 3 respectively.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class UrlFetcher extends HttpTask<String>
{
	public UrlFetcher(String url)
	{
		setUrl(url);
	}

	@Override
	public String request(String url, InetAddress host)
	{
		return requestWithBody(url, host, null);
	}

	@Override
	public String requestWithBody(String url, InetAddress host, byte[] body)
	{
		if (url == null) return null;
		HttpURLConnection connection = null;
		OutputStream out = null;
		InputStream input = null;
		ByteArrayOutputStream bufferedOus = null;
		try
		{
			URL requestUrl = new URL(url);
			Proxy proxy = (host != null) ?  new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, 80)) : null;
			connection = (proxy != null) ? (HttpURLConnection) requestUrl.openConnection(proxy) : (HttpURLConnection) requestUrl.openConnection();
			connection.setDoInput(true);
			// An empty array counts as no body, like null. setDoOutput must be called before
			// connect().
			if (body != null && body.length > 0)
			{
				connection.setDoOutput(true);
			}
			// Both timeouts are 20 seconds. Exceeding either raises SocketTimeoutException, which
			// is recorded as error 1.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod(method);
			// Set header fields
			if (headers != null && !headers.isEmpty())
			{
				Set<Entry<String, String>> entrySet = headers.entrySet();
				for (Map.Entry<String, String> entry : entrySet)
				{
					connection.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			// Connect
			connection.connect();
			// Write the request body
			if (body != null && body.length > 0)
			{
				out = connection.getOutputStream();
				out.write(body);
				out.flush();
			}
			// Get response data
			int resCode = connection.getResponseCode();
			// Any other status, including other 2xx codes, returns null without setting error.
			if (resCode != HttpURLConnection.HTTP_OK) return null;

			input = connection.getInputStream();
			bufferedOus = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int num;
			int len = 0;
			while ((num = input.read(buffer)) != -1)
			{
                bufferedOus.write(buffer, 0, num);
				len += num;
                // The cap is 2*1024*1000 = 2,048,000 bytes. Once it is passed the buffer is
                // emptied, so an oversized response yields an empty string rather than a truncated
                // body.
                if (len > 2 * 1024 * 1000)
                {
                    bufferedOus.reset();
                    break;
                }
			}

			if (input != null)
			{
                input.close();
                input = null;
			}
			if (connection != null)
			{
                connection.disconnect();
			    connection = null;
			}

            // toString() decodes with the platform default charset, whatever charset the response
            // declares.
            return bufferedOus.toString();
		} catch (SocketTimeoutException e)
		{
			error = 1;
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			error = 2;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			error = 3;
			e.printStackTrace();
		} finally
		{
			if (input != null)
			{
				try
				{
					input.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (out != null)
			{
				try
				{
					out.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (bufferedOus != null)
			{
				try
				{
					bufferedOus.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (connection != null)
			{
				connection.disconnect();
			}
		}
		return null;
	}
}
