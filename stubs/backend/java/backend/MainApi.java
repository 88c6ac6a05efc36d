/* Part of the backend stand-in (see BackendServer): the app's API server can't be had. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The promotion page the main screen opens at start (its header's notification count is HomeApi's
 * countAlarm). Promotion pages are seeded per company in the "promotionPages" section; company 0 is
 * the page shown to a guest. A member sees the page of the company on the account, and a company
 * without a page answers isShow 0. The page's background and logo are placeholders the server
 * draws in the page's colour.
 */
final class MainApi {

    private final JsonArray pages;

    private MainApi(BackendServer server) {
        pages = server.seed.getAsJsonArray("promotionPages");
    }

    static void register(BackendServer server) {
        MainApi api = new MainApi(server);
        server.route("GET", "/api/v1/auth/promotionPage", server.accounts().member(api::memberPage));
        server.route("GET", "/api/v1/public/aimmedPage", request -> api.page(request, 0));
        server.route("GET", "/promotion/{company}/{look}", api::image);
    }

    private Object memberPage(BackendServer.Request request, Accounts.Account user) {
        return page(request, user.record.has("companyId") ? user.record.get("companyId").getAsInt() : -1);
    }

    /** The company's page, or isShow 0 when it has none. */
    private Object page(BackendServer.Request request, int companyId) {
        JsonObject page = find(companyId);
        if (page == null) {
            return Json.ok(Json.object("isShow", 0, "backgroundUrl", null, "logoUrl", null,
                    "listOfPromotionPageLink", new ArrayList<>()));
        }
        String images = "http://" + request.header("Host") + "/promotion/" + companyId + "/";
        List<Object> links = new ArrayList<>();
        for (JsonElement element : page.getAsJsonArray("links")) {
            JsonObject link = element.getAsJsonObject();
            links.add(Json.object("title", link.get("title").getAsString(),
                    "link", link.has("link") ? link.get("link").getAsString() : ""));
        }
        return Json.ok(Json.object("isShow", 1, "backgroundUrl", images + "background.png",
                "logoUrl", images + "logo.png", "listOfPromotionPageLink", links));
    }

    private JsonObject find(int companyId) {
        for (JsonElement element : pages) {
            if (element.getAsJsonObject().get("companyId").getAsInt() == companyId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The page's background (its colour, pale, filling a phone screen) or logo (a bar in full colour). */
    private Object image(BackendServer.Request request) throws IOException {
        JsonObject page;
        try {
            page = find(Integer.parseInt(request.path("company")));
        } catch (NumberFormatException e) {
            page = null;
        }
        if (page == null) {
            return Json.fail(404, "No such picture");
        }
        Color color = Color.decode("#" + page.get("color").getAsString());
        boolean logo = request.path("look").startsWith("logo");
        BufferedImage image = new BufferedImage(logo ? 320 : 360, logo ? 64 : 640, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        if (logo) {
            g.setColor(color);
            g.fillRoundRect(0, 0, 320, 64, 32, 32);
        } else {
            g.setColor(new Color((color.getRed() + 3 * 255) / 4, (color.getGreen() + 3 * 255) / 4, (color.getBlue() + 3 * 255) / 4));
            g.fillRect(0, 0, 360, 640);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
