/*
 * Runs an ApiCall and turns the HTTP result into a Response. The call's type picks the path: 0
 * uses executeRequest, 1 executeToFile and 2 executeWithBody. Each path turns a missing response,
 * a status of 400 or more, or an exception into an ApiError, passes it to ErrorHandler and wraps
 * it in the Response. Otherwise it returns the parsed or raw result with the HttpResponse
 * attached.
 */
package unnamed;

public final class ResponseDispatcher {


    public static <T> Response<T> parse(ApiCall call) {
        int callType = call.getType();

        switch (callType) {
            case 0:
                return parseDefault(call);
            case 1:
                return parseStringResponse(call);
            case 2: {
                return parseRaw(call);
            }
            default:
                // Unknown call types yield an error response without touching the network or
                // ErrorHandler.
                return new Response<T>(new ApiError());
        }
    }

    public static <T> Response<T> parseDefault(ApiCall call) {
        HttpResponse response = null;
        try {
            response = HttpRequests.executeRequest(call);
            // A null response counts as a failure and gets an empty ApiError.
            if (response == null) {
                ApiError error = new ApiError();
                ErrorHandler.handle(error);
                return new Response<T>(error);
            }
            
            // Callers asking for the raw HTTP response get it back as the result, with no status
            // check or parsing.
            if (call.getResponseType() == ResponseType.OK_HTTP_RESPONSE) {
                Response result = new Response<>(response);
                result.setHttpResponse(response);
                return result;
            }

            // Statuses of 400 or above never reach call.parseResponse; e.g. a 404 becomes an
            // ApiError built from the response, with the HttpResponse still attached for
            // inspection.
            if (response.getStatusCode() >= 400) {
                ApiError apiError = new ApiError(response);
                ErrorHandler.handle(apiError, call, response.getStatusCode());
                Response<T> result = new Response<T>(apiError);
                result.setHttpResponse(response);

                return result;
            } else {
                Response<T> result = call.parseResponse(response);
                result.setHttpResponse(response);
                return result;
            }
        } catch (ApiError error) {
            // A thrown ApiError is copied into a new one before it is handled.
            ApiError apiError = new ApiError(error);
            ErrorHandler.handle(apiError);
            return new Response<T>(apiError);
        } catch (Exception exp) {
            // Any other exception is turned into an ApiError by ErrorHandler itself.
            ApiError apiError = ErrorHandler.handle(exp);
            return new Response<T>(apiError);
        } finally {
            // Closer.close runs on every exit from the try, including the returns above.
            Closer.close(response, call);
        }
    }

    public static <T> Response<T> parseStringResponse(ApiCall call) {
        HttpResponse response = null;
        try {
            response = HttpRequests.executeToFile(call);
            if (response == null) {
                ApiError error = new ApiError();
                ErrorHandler.handle(error);
                return new Response<T>(error);
            }

            if (response.getStatusCode() >= 400) {
                ApiError apiError = new ApiError(response);
                ErrorHandler.handle(apiError, call, response.getStatusCode());
                Response<T> result = new Response<T>(apiError);
                result.setHttpResponse(response);

                return result;
            } else {
                // Success carries only the string "success" cast to T, so callers of this path
                // must expect a String.
                Response<T> result = new Response<T>((T)"success");
                result.setHttpResponse(response);

                return result;
            }
        } catch (ApiError error) {
            ApiError apiError = new ApiError(error);
            ErrorHandler.handle(apiError);
            return new Response<T>(apiError);
        } catch (Exception exp) {
            ApiError apiError = ErrorHandler.handle(exp);
            return new Response<T>(apiError);
        }
    }

    public static <T> Response<T> parseRaw(ApiCall call) {
        HttpResponse response = null;
        try {
            response = HttpRequests.executeWithBody(call);
            if (response == null) {
                ApiError error = new ApiError();
                ErrorHandler.handle(error);
                return new Response<T>(error);
            }

            if (call.getResponseType() == ResponseType.OK_HTTP_RESPONSE) {
                Response result = new Response<>(response);
                result.setHttpResponse(response);

                return result;
            }



            if (response.getStatusCode() >= 400) {
                ApiError apiError = new ApiError(response);
                ErrorHandler.handle(apiError, call, response.getStatusCode());
                Response<T> result = new Response<T>(apiError);
                result.setHttpResponse(response);

                return result;
            } else {
                Response<T> result = call.parseResponse(response);
                result.setHttpResponse(response);

                return result;
            }
        } catch (ApiError error) {
            // Here the caught ApiError is handled and returned as it is, without a copy.
            ErrorHandler.handle(error);
            return new Response<T>(error);
        } catch (Exception exp) {
            ApiError apiError = ErrorHandler.handle(exp);
            return new Response<T>(apiError);
        } finally {
            Closer.close(response, call);
        }
    }

}
