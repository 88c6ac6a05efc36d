package com.renvatec.helloeap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvatec.helloeap.util.SharePrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import backend.BackendServer;
import de.tavendo.autobahn.WebSocketConnection;
import signal.SignalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a phone in Korea would, for the README (not a test: `mvn test -Dtest=StartApp`).
 * The backend and signalling stand-ins run in this process, "bese_url" and the video library's
 * "serviceserver" point at them, and a room's OTP is one the signalling stand-in issued; the manifest's launcher
 * activity starts, and each activity it starts in turn, until one stays. The -Dtaps property names
 * views (by id, comma-separated) to tap on the way, in an open dialog first. The screen shown is saved as a PNG and its
 * activity printed. The app's preferences are kept in target/start/ between runs, as a phone keeps
 * its data, so a later run starts where the last one left off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "ko-rKR-w360dp-h640dp-xhdpi")
public class StartApp {

    private static final File DIR = new File("target/start");

    @Test
    public void start() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+09:00"));
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("your_app", 0);
        load(prefs);
        SignalServer signal = new SignalServer(0).start();
        WebSocketConnection.trustCertificate(signal.certificate());
        context.getSharedPreferences("grmlib", 0).edit().putString("serviceserver", signal.address()).commit();
        BackendServer backend = new BackendServer(0).useSignal(signal).start();
        SharePrefUtils.setBeseUrl(context, backend.baseUrl());
        Activity shown = follow(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                find(shown, context.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
                settle();
                Intent next = shadowOf(shown).getNextStartedActivity();
                shown = next == null ? shown : follow(next);
            }
        }
        save(prefs);
        File png = new File(DIR, shown.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture(shown).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.stop();
        signal.stop();
        System.out.println("Screen shown: " + shown.getClass().getName() + "\nPicture: " + png.getAbsolutePath());
    }

    /** Starts the intent's activity and each one it starts in its place; gives the one that stays. */
    private Activity follow(Intent intent) throws Exception {
        while (true) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (!activity.isFinishing() || next == null || next.getComponent() == null) {
                return activity;
            }
            intent = next;
        }
    }

    /** The view with this id in the dialog shown last over the activity, else in the activity. */
    private static View find(Activity activity, int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        return activity.findViewById(id);
    }

    /** Lets two seconds pass: the network replies (on other threads) reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The activity's window with the dialogs open over it. */
    private static Bitmap picture(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }

    private static void load(SharedPreferences prefs) throws Exception {
        File file = new File(DIR, "prefs.properties");
        if (!file.exists()) {
            return;
        }
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            saved.load(in);
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : saved.stringPropertyNames()) {
            String value = saved.getProperty(key).substring(2);
            switch (saved.getProperty(key).charAt(0)) {
                case 'b': editor.putBoolean(key, Boolean.parseBoolean(value)); break;
                case 'i': editor.putInt(key, Integer.parseInt(value)); break;
                case 'l': editor.putLong(key, Long.parseLong(value)); break;
                case 'f': editor.putFloat(key, Float.parseFloat(value)); break;
                default: editor.putString(key, value);
            }
        }
        editor.commit();
    }

    private static void save(SharedPreferences prefs) throws Exception {
        Properties saved = new Properties();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            String type = value instanceof Boolean ? "b" : value instanceof Integer ? "i"
                    : value instanceof Long ? "l" : value instanceof Float ? "f" : "s";
            saved.setProperty(entry.getKey(), type + ":" + value);
        }
        DIR.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(DIR, "prefs.properties"))) {
            saved.store(out, "The app's preferences between runs of StartApp");
        }
    }
}
