/*
 * Collects parameters through ParamsBuilder, puts each non-empty group under the keys di, ai and
 * li in a JsonBuilder, and sends its text with an HTTP POST from a ThreadPool task.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class ReportHelper {

    public static JsonBuilder buildCommonParams(Context context) {
        JsonBuilder jsonBuilder = new JsonBuilder();

        ParamsBuilder paramsBuilder = createParams(context);
        Map<String, String> diMap = paramsBuilder.getDi();

        Map<String, Object> aiMap = paramsBuilder.getAi();
        Map<String, Object> liMap = paramsBuilder.getLi();

        // An empty group leaves its key out entirely rather than writing an empty object.
        if (diMap.size() > 0) {
            jsonBuilder.put("di", diMap);
        }

        if (aiMap.size() > 0) {
            jsonBuilder.put("ai", aiMap);
        }

        if (liMap.size() > 0) {
            jsonBuilder.put("li", liMap);
        }


        return jsonBuilder;
    }


    public static void sendReport(final Context context) {

        // Building the parameters and the request both run in the pooled task, so sendReport
        // returns at once on the caller's thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JsonBuilder jsonBuilder = buildCommonParams(context);
                HttpClient httpClient = HttpClient.getInstance(context);
                httpClient.request("POST", null, jsonBuilder.toString());

            }
        });

    }


    public static ParamsBuilder createParams(Context context) {
        ParamsBuilder.Builder builder = new ParamsBuilder.Builder();
        builder.setContext(context);
        ParamsBuilder paramsBuilder =  builder.build();
        return paramsBuilder;
    }




}
