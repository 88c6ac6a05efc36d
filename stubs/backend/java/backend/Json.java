/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reply envelope every call of the app's API answers with: status, message and data.
 */
final class Json {

    private Json() {
    }

    static Map<String, Object> ok(Object data) {
        return reply(200, "success", data);
    }

    static Map<String, Object> fail(int status, String message) {
        return reply(status, message, null);
    }

    static Map<String, Object> reply(int status, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    /** A JSON object built from key, value pairs, in order. */
    static Map<String, Object> object(Object... keysAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }
}
