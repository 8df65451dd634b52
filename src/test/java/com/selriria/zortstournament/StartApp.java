/*
 * Starts the activity that the package manager names as this package's launcher and prints a text
 * outline of its window: each shown TextView with its id, text, hint if an EditText, and
 * clickability, plus each other clickable view. When the system property robolectric.graphicsMode
 * is NATIVE, it also lays the window out at 1080 by 1920 and saves it as a PNG under target.
 * activityClass turns the launcher intent's component into a class Robolectric can build, and
 * print walks the view tree depth first.
 */
package com.selriria.zortstournament;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: the host (Robolectric) starts the launcher activity from the manifest, with the
 * replacement server of stubs/server on 127.0.0.1, and this prints what the screen shows. Where the host draws
 * (-Drobolectric.graphicsMode=NATIVE) it also writes the window to target/start-screen.png.
 * Not a test of its own: surefire runs it only when named (-Dtest=StartApp).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // buildActivity needs a class, so the launcher's component name is loaded through
        // activityClass; setup() takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + "):");
        print(root, "  ");
        // The property is compared with the enum's name, so only the exact value NATIVE turns
        // drawing on; any other value, or none, skips it.
        if (GraphicsMode.Mode.NATIVE.name().equals(System.getProperty("robolectric.graphicsMode"))) {
            // The decor view is measured and laid out by hand at exactly 1080 by 1920, so it has a
            // size to match the bitmap it draws into.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so target must already exist there;
            // try-with-resources closes the stream.
            try (FileOutputStream out = new FileOutputStream(System.getProperty("user.dir") + "/target/start-screen.png")) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote target/start-screen.png");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launcher) {
        try {
            // Unchecked cast that takes the launcher's component to be an Activity;
            // ClassNotFoundException is rethrown unchecked so start() need not declare it.
            return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any ancestor is not visible, and then the whole
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Only views with an id get " #" and the resource's entry name.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = view instanceof EditText && text.getHint() != null ? " hint \"" + text.getHint() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + " \"" + text.getText() + "\"" + hint
                    + (view.isClickable() ? " [clickable]" : ""));
        } else if (view.isClickable()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + " [clickable]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the outline is flat rather than nested by
                // depth.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
