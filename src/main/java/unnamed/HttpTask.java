/*
 * Holds the settings of one HTTP request (URL, method, body, timeout, headers and address) for
 * subclasses that perform the request. execute sends the request through requestWithBody when a
 * body is set and through request otherwise. setUrl keeps the raw string and stores a cleaned copy
 * that execute then uses.
 */
package unnamed;

import android.util.Log;

import java.net.InetAddress;
import java.util.Map;

public abstract class HttpTask<T> implements NetworkTask<T>
{
    /**
     * The cleaned form produced by setUrl; rawUrl keeps the string exactly as it was given.
     */
    public String url;
    public String method;
    public byte[] body;
    public String rawUrl;
    public InetAddress addr;
    public int timeout = 0;
    public Map<String, String> headers;
    public int error = 0;

    public HttpTask()
    {
        method= "GET";
        addr = null;
        url= "";
        rawUrl= "";
        body = null;
        timeout = 0;
        headers = null;
    }
    
    @Override
    public T execute() {
        if (body != null) {
            return requestWithBody(this.url, this.addr, this.body);
        } else {
            return request(this.url, this.addr);
        }
    }
    
    public abstract T request(String url, InetAddress addr);
    
    public abstract T requestWithBody(String url, InetAddress addr, byte[] body);
    
    public void setUrl(String rawUrl) {
    	// A null argument leaves both URL fields unchanged. Cleaning trims, removes CR and LF, and
    	// turns each space into an underscore, so " a b\r\n" becomes "a_b".
    	if(rawUrl != null) {
    		this.rawUrl = rawUrl;
    		 try {
    	            this.url = rawUrl.trim();
    	            this.url = this.url.replaceAll("\r\n", "");
    	            this.url = this.url.replaceAll("\r", "");
    	            this.url = this.url.replaceAll("\n", "");
    	            this.url = this.url.replaceAll(" ", "_");
    	            Log.d("HttpTask", this.url);
    	          
    	        } catch (Exception ex) {}
    	}
       
    }
    
    @Override
    public int getTimeout() {
        return this.timeout;
    }
    
   
    
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
    
    public void setMethod(String method) {
        // Only "get" or "post" in any letter case is accepted. Any other value, including null, is
        // ignored, and the method stays "GET" by default.
        if (method != null && (method.equalsIgnoreCase("get") || method.equalsIgnoreCase("post"))) {
            this.method = method;
        }
    }    
    
    @Override
    public String getRawUrl() {
        return this.rawUrl;
    }
}
