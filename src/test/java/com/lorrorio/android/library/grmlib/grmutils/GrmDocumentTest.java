/*
 * Checks that a room client opens the shared document page and passes document messages both ways.
 * After entering the room, the client's GrmDocument web view appears inside the document layout,
 * already loaded with the canvas page, and stays invisible until the counselor switches the room
 * to "docshare" mode. Once the page reports "loadComplete" through its JavaScript bridge, room
 * messages reach it as javascript:onGrmApp calls. A "req" message sent from the page reaches the
 * counselor. Each step waits for the one before it, because the page only gets room traffic after
 * it has loaded.
 */
package com.lorrorio.android.library.grmlib.grmutils;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorio.android.library.grmlib.GrmTest;
import com.lorrorio.android.library.grmlib.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static com.renvatec.helloeap.AppTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GrmDocumentTest extends GrmTest {

    @Test
    public void roomDocumentMessagesOpenAndMoveTheDocumentView() throws Exception {
        Intent intent = roomIntent();
        Peer counselor = new Peer(server.issueOtp(roomId, "counselor01", "김상담"));
        enter(intent);

        // Once in the room the client asks for a document OTP and opens the shared page with it.
        ViewGroup docView = room.findViewById(R.id.relativeLayoutDocView);
        waitUntil(() -> find(docView, GrmDocument.class) != null);
        GrmDocument document = find(docView, GrmDocument.class);
        ShadowWebView page = shadowOf(document);
        // The URL is matched only up to "userId=" because the user id that follows is not fixed by
        // the test.
        assertTrue(page.getLastLoadedUrl().startsWith("https://" + server.address() + "/libs/canvas/lorrorio-canvas.jsp?grmServerUrl="
                + server.address() + "&roomId=" + roomId + "&userId="));
        // The page loads while hidden; only the mode change below makes it visible.
        assertEquals(View.INVISIBLE, document.getVisibility());

        counselor.send("/room/changeRoomMode", new JSONObject().put("roomMode", "docshare"));
        waitUntil(() -> document.getVisibility() == View.VISIBLE);

        // The page says it has loaded: it gets the OTP, then the room's document info.
        Object bridge = page.getJavascriptInterface("grmAndroid");
        // The bridge's class is not visible to the test, so "onGrmWeb" is looked up by reflection,
        // and setAccessible lets it be called even if that class is not public.
        Method onGrmWeb = bridge.getClass().getMethod("onGrmWeb", String.class);
        onGrmWeb.setAccessible(true);
        onGrmWeb.invoke(bridge, "loadComplete");
        // The shadow keeps only the last loaded URL. Each wait must therefore see its own onGrmApp
        // call before the next message is sent, or a later call could hide it.
        waitUntil(() -> page.getLastLoadedUrl().startsWith("javascript:onGrmApp({\"type\":\"set_roomDocInfo\""));

        counselor.send("/room/doc/setPage", new JSONObject().put("docId", "doc-1").put("docPageSeq", 2));
        waitUntil(() -> page.getLastLoadedUrl().startsWith("javascript:onGrmApp({\"type\":\"room_doc_setPage\""));
        counselor.send("/room/doc/draw", new JSONObject().put("line", "10,10,20,20"));
        waitUntil(() -> page.getLastLoadedUrl().startsWith("javascript:onGrmApp({\"type\":\"room_doc_draw\""));

        // What the client draws on the page reaches the counsellor.
        onGrmWeb.invoke(bridge, "{\"type\":\"req\",\"api\":\"/room/doc/draw\",\"data\":{\"roomId\":\"" + roomId + "\",\"line\":\"1,2,3,4\"}}");
        assertEquals("1,2,3,4", counselor.await("room_doc_draw").getJSONObject("data").getString("line"));
    }
}
