/*
 * launch() first fakes a device with ample memory and storage, then finds the launcher through the
 * package manager. It alternates between idling the main looper and building whatever activity the
 * front one started. dump() walks the visible view tree depth first for the printout, and the
 * decor view is drawn into a bitmap at its laid-out size.
 */
package phx.hot.video.downloader;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.annotation.GraphicsMode;

/**
 * "Start the app": not a *Test, so plain `mvn test` skips it; run with
 * `mvn test -Dtest=RunApp`. Launches the manifest's launcher activity under Robolectric,
 * prints the visible view tree and writes target/screenshot.png (native graphics).
 * Options: -Dqualifiers=w360dp-h640dp-xhdpi (screen), -Dscreenshot=path.png, -Dlogcat=true (the
 * app's log on stdout)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void launch() throws Exception {
        String qualifiers = System.getProperty("qualifiers"); // e.g. -Dqualifiers=w360dp-h640dp-xhdpi
        if (qualifiers != null) RuntimeEnvironment.setQualifiers(qualifiers);
        // Boolean.getBoolean is true only when the system property logcat is set to "true".
        if (Boolean.getBoolean("logcat")) ShadowLog.stream = System.out;
        // a device with room to spare: the splash quits when memory or storage runs short
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2L << 30 is 2 GiB available out of 4 GiB total.
        memory.availMem = 2L << 30;
        memory.totalMem = 4L << 30;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // 1 << 20 = 1048576 blocks in total on the data directory, half of them free and
        // available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // An empty result means no activity in this package declares MAIN with LAUNCHER.
        if (found.isEmpty()) throw new AssertionError("no launcher activity in the manifest");
        // If several activities match, the first one is used.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher activity: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // past the splash's delay: follow each activity that the one in front starts
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("started: " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> nextCls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(nextCls, next).setup().get();
        }
        // A final second so the front activity settles before the dump.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("in front: " + activity.getClass().getName());

        View root = activity.getWindow().getDecorView();
        dump(root, 0);

        int w = root.getWidth(), h = root.getHeight();
        // A width or height of 0 means layout never ran, and createBitmap rejects zero dimensions.
        if (w == 0 || h == 0) throw new AssertionError("decor view not laid out: " + w + "x" + h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (OutputStream os = new FileOutputStream(out)) {
            // The quality argument has no effect for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + w + "x" + h + " -> " + out.getAbsolutePath());
    }

    private static void dump(View v, int depth) {
        // Views that are INVISIBLE or GONE are skipped along with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for
                // ids that have no resource entry. Those ids are printed in hex instead.
                sb.append(" @").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        // Left and top are relative to the parent. A line reads, for example, "  TextView @title
        // [0,48 360x56] "Hi"", with two spaces per level of depth.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
