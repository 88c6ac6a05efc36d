/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonArray;

/**
 * FAQ: the entries seeded in the "faqs" section, in order.
 */
final class FaqApi {

    private FaqApi() {
    }

    static void register(BackendServer server) {
        JsonArray faqs = server.seed.getAsJsonArray("faqs");
        server.route("POST", "/api/v1/faq/list", request -> Json.ok(Json.object("faqs", faqs)));
    }
}
