package com.zenbefen.android.start;

import android.content.ComponentName;
import cc.zenbefen.service.ZenbefenService;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.docs.StandInDocs;
import standin.server.StandInServer;

/**
 * The README's start command (not a test: its name doesn't end in Test):
 * {@code mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false}.
 * Boots the app under Robolectric as its host, the Application of the manifest and then its
 * launcher activity, against the stand-in server; saves a screenshot to target/start.png and
 * prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        server.trustOnThisJvm();
        // The widgets' documentation site, https://docs.example (the hosts file of surefire's argLine).
        StandInDocs docs = StandInDocs.start(server);
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            System.out.println("Stand-in server: " + server.address());

            // The stored server host/port point at the stand-in server; nobody is signed in.
            app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                    .putString("server", server.host())
                    .putInt("port", server.port())
                    .commit();
            AppPreferences.getInstance().loadUser();

            // The screens bind the app's own ZenbefenService, as Android would hand out its binder.
            ServiceController<ZenbefenService> service = Robolectric.buildService(ZenbefenService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZenbefenService.class),
                    service.get().onBind(new Intent(app, ZenbefenService.class)));

            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("The manifest names no launcher activity");
            }
            System.out.println("Launcher: " + launch.getComponent().getClassName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
            settle(3000);
            Activity activity = controller.get();

            View root = activity.getWindow().getDecorView();
            File png = new File("target/start.png");
            png.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");

            System.out.println("Texts on the screen of " + activity.getClass().getSimpleName() + ":");
            for (String text : texts(root, new ArrayList<>())) {
                System.out.println("  " + text);
            }
        } finally {
            docs.stop();
            server.stop();
        }
    }

    /**
     * Runs the main looper while the app talks to the server in the background.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
