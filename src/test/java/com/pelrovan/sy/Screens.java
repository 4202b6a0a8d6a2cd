package com.pelrovan.sy;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as Android would: the launcher activity with the manifest's
 * permissions granted, its timers and the backend's answers, and each screen it opens in turn.
 */
public final class Screens {

    /**
     * This counter is static, so screenshots are numbered across every test in the JVM run and
     * sort in the order taken.
     */
    private static int sShots;

    /** Starts the launcher activity and follows the screens it opens until one waits for the user. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every permission the manifest requests is granted, so no screen stops on a permission
        // prompt.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(open(launcher));
    }

    /**
     * Lets timers and answers run; while the screen opens another, opens that one too. Each screen
     * is shown (PNG and texts) before it is left.
     */
    public static Activity follow(Activity current) throws Exception {
        while (true) {
            // The screen settles before it is shown, so the PNG and texts include what its timers
            // and answers changed.
            Intent next = settle();
            System.out.println(current.getClass().getSimpleName() + ": " + show(current));
            if (next == null) {
                return current;
            }
            current = open(next);
        }
    }

    /** Runs the main looper (timers included) and the network for a while; returns a started activity. */
    public static Intent settle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Thirty rounds of 200 ms give up to 6 s of looper time, plus about 1.5 s of real time for
        // network answers.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Each call takes an intent off the queue, so an intent for another package is dropped
            // here and is not returned later.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Only the app's own screens are followed; an intent with no component never ends the
            // wait.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    public static Activity open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        // setup() takes the activity through create, start and resume to visible; the idle then
        // runs what those posted.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Writes the screen as a PNG under target/screens and returns the texts it shows. */
    public static List<String> show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = texts(activity);
        // A decor view that was never laid out has no size and gets no PNG, but its texts are
        // still returned.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // The third shot of MainActivity is written as 03-MainActivity.png.
            String name = String.format("%02d-%s.png", ++sShots, activity.getClass().getSimpleName());
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return texts;
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so texts inside it are not reported
        // even if the children themselves are visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, so the list holds only texts a user could read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
