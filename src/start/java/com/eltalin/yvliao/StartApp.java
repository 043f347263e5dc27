/*
 * Runs the whole app as a single Robolectric test. It starts the API server, restores saved
 * preferences and builds the launcher screen. It then loops: it answers each new dialog, destroys
 * a screen that has finished and builds whatever screen the app starts next. Each screen and
 * dialog is printed as its visible text and saved as a numbered PNG. The loop ends 20 s after the
 * start, 3 s after the last new screen, or when the current screen is destroyed with nothing
 * started; preferences are then saved back.
 */
package com.eltalin.yvliao;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.yvliao.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import android.content.Intent;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the API stand-in server, then the launcher activity under Robolectric.
 * Prints the text of each screen that opens and saves its picture under target/screens/.
 * The app's data (its preferences) is kept in target/start-data between starts, so a second start
 * is a second start of the same install; -Dstart.fresh=true begins a fresh install.
 * -Dstart.agreement=accept|decline answers the agreement dialog (accept by default).
 * Run it with the README's start command.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone's screen: the app sizes some texts in pixels for a high-density display
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    private final File data = new File("target/start-data");
    private final File screens = new File("target/screens");
    /**
     * Prefix of each PNG's name, so the files sort in the order the screens were shown.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // OkHttp's request log (the app logs every body) would bury the screens' text
        java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").setLevel(java.util.logging.Level.OFF);
        ApiServer.start();
        // Boolean.getBoolean reads a system property and is true only for the text "true",
        // ignoring case.
        if (Boolean.getBoolean("start.fresh")) {
            deleteAll(data);
        }
        File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        // copy returns at once when the source can't be listed, so a first run or a fresh start
        // copies nothing.
        copy(new File(data, "shared_prefs"), prefs);
        deleteAll(screens);
        screens.mkdirs();

        // setup() takes the screen through create, start, resume and visible, as a launch on a
        // device would.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity current = controller.get();
        show(current);
        List<Dialog> seen = new ArrayList<>();
        String answer = System.getProperty("start.agreement", "accept");
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog returns only the newest dialog; the seen list keeps that dialog from
            // being printed and clicked again on later passes.
            if (dialog != null && dialog.isShowing() && !seen.contains(dialog)) {
                seen.add(dialog);
                show("dialog", dialog.getWindow().getDecorView());
                View button = dialog.getWindow().getDecorView().findViewById(
                        "decline".equals(answer) ? R.id.tv_cancel : R.id.tv_sure);
                // A dialog with neither button id is only shown, not answered.
                if (button != null) {
                    System.out.println("> " + ("decline".equals(answer) ? "拒绝" : "同意") + " the agreement");
                    button.performClick();
                }
            }
            // as on a device, a screen that finished is destroyed, which ends its requests and timers
            if (current.isFinishing() && !current.isDestroyed()) {
                controller.pause().stop().destroy();
            }
            // getNextStartedActivity removes the intent from the queue, so each started screen is
            // built once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Building with the same intent lets the new screen read its extras.
                controller = Robolectric.buildActivity(type, next).setup();
                current = controller.get();
                // Settling before show lets request results reach the screen, so its text and
                // picture include them.
                settle(3000);
                show(current);
                // Each new screen restarts a shorter 3 s window in place of the rest of the 20 s.
                end = System.currentTimeMillis() + 3000;
            } else if (current.isDestroyed()) {
                System.out.println("> the app closed");
                break;
            }
            settle(300);
        }
        data.mkdirs();
        // Saved back so the next run continues the same install.
        copy(prefs, new File(data, "shared_prefs"));
    }

    /** Runs the main looper while requests finish on their threads. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // idleFor advances the main looper's clock by 100 ms and runs tasks and timers due in
            // that time; the sleep gives background threads time to post results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void show(Activity activity) throws IOException {
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private void show(String name, View root) throws IOException {
        System.out.println("=== " + name + " ===");
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // createBitmap throws for a zero size, so an unlaid-out root still gets a 1×1 picture.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill so any area the views don't paint isn't transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // Example: the third picture, of SplashActivity, is saved as 03-SplashActivity.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [" + file + "]");
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts extend TextView, so their text is collected too.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        // listFiles returns null for a missing path or a non-directory.
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            // Copies the entries of one level and replaces any file of the same name.
            Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Children are removed first, because File.delete fails on a directory that isn't empty.
     */
    private static void deleteAll(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteAll(file);
            }
        }
        dir.delete();
    }
}
