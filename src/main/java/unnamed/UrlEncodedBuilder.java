/*
 * Collects form fields in insertion order and joins them into a URL-encoded form string. add skips
 * null names and stores null values as empty strings. addAll feeds a map through add. build
 * encodes each name and value with the shared charset and joins the pairs with &.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UrlEncodedBuilder {

    /**
     * Static, so changing it affects every builder.
     */
    public static String charset = "UTF-8";
    /**
     * A list rather than a map, so duplicate names are all kept and sent.
     */
    public List<FormParam> params = new ArrayList<FormParam>();

    public static UrlEncodedBuilder create() {
        return new UrlEncodedBuilder();
    }

    public UrlEncodedBuilder add(String name, String value) {
        if (name != null) {
            // e.g. add("q", null) later builds as "q=".
            if (value == null) {
                params.add(new FormParam(name, ""));
            } else {
                params.add(new FormParam(name, value));
            }
        }

        return this;
    }

    public UrlEncodedBuilder addAll(Map<String, String> params) {
        if (params == null) {
            return this;
        }

        // Fields are added in the map's own iteration order.
        Iterator<String> it = params.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            add(key, params.get(key));
        }

        return this;
    }

    public String build() throws Exception {
        try {
            StringBuilder sb = new StringBuilder();
            Iterator<FormParam> iterator = params.iterator();
            while (iterator.hasNext()) {
                FormParam formParam = iterator.next();
                sb.append(URLEncoder.encode(formParam.getName(), charset));
                sb.append("=");
                // URLEncoder turns spaces into + and reserved characters into %XX, e.g. "a b&c"
                // becomes "a+b%26c".
                sb.append(URLEncoder.encode(formParam.getValue(), charset));
                // The separator goes only between pairs, and no fields yields an empty string.
                if (iterator.hasNext()) {
                    sb.append("&");
                }
            }

            return sb.toString();
        } catch (Exception e) {
            // Any encoding failure, such as an unsupported charset, is rethrown as a plain
            // Exception carrying only the message.
            throw new Exception(e.getMessage());
        }
    }

    public static final class FormParam {
        public String name = null;
        public String value = null;

        public FormParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

    }

}
