/*
 * Holds two independent checks. The first builds MainActivity against StubServer and lays out its
 * window repeatedly until a board name appears. It then climbs from that text to the nearest
 * ancestor with a click listener and checks which activity the click starts. The second is a
 * static scan: it gathers R.string and R.layout names from the Java sources not excluded in
 * pom.xml and follows layout includes until no new ones turn up. It fails if any shown string's
 * value is just its own name, or if a layout has a lowercase multi-word literal text or hint.
 */
package com.torvenix.pellanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellanix.forum.ui.BoradDetailActivity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.MainActivity;
import com.torvenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Screens a user can use: what shows is what a tap reaches, and shown words are words, not resource names. */
@RunWith(RobolectricTestRunner.class)
public class UsableScreensTest {

    @Test
    public void boardTapOnFindTabOpensTheBoard() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // The decor view is measured and laid out at 720×1280 on every poll, so views added since
        // the last poll, such as list rows, exist before find searches.
        View title = await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return find(root, "灌水区");
        });
        assertNotNull(title);
        // The tap lands on the board's name and goes to the first container around it that listens.
        View tapped = title;
        // Climbs parents until one has a click listener; reaching root stops the climb, and the id
        // assertion below then fails.
        while (tapped != root && !tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        assertEquals(R.id.item_layout, tapped.getId());
        // Drains the activities started during start-up, so the next read returns only what the
        // tap started.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        tapped.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BoradDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("灌水区", next.getStringExtra("forumName"));
    }

    /** Every string a built class or its layouts show has text of its own, not its resource name. */
    @Test
    public void shownStringsAreNotTheirNames() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // pom.xml and the source folders are read by relative path, so the test must run with the
        // module folder as its working directory.
        String pom = new String(Files.readAllBytes(Paths.get("pom.xml")), "UTF-8");
        Set<String> excluded = new TreeSet<>();
        // Each <exclude> entry ending in .java is a path relative to src/main/java; files matching
        // one are skipped below.
        Matcher ex = Pattern.compile("<exclude>([^<]+\\.java)</exclude>").matcher(pom);
        while (ex.find()) {
            excluded.add(ex.group(1));
        }
        Set<String> names = new TreeSet<>();
        Set<String> layouts = new TreeSet<>();
        List<String> literals = new ArrayList<>();
        Path src = Paths.get("src/main/java");
        for (Path f : files(src, ".java")) {
            // Backslashes become slashes so the comparison with the pom entries also works on
            // Windows paths.
            if (!excluded.contains(src.relativize(f).toString().replace('\\', '/'))) {
                collect(f, Pattern.compile("R\\.string\\.(\\w+)"), names);
                collect(f, Pattern.compile("R\\.layout\\.(\\w+)"), layouts);
            }
        }
        // the layouts built classes inflate, and those they include
        for (int size = 0; size != layouts.size(); ) {
            size = layouts.size();
            // Iterates over a copy because collect adds to layouts during the pass.
            for (String l : new ArrayList<>(layouts)) {
                Path f = Paths.get("src/main/res/layout", l + ".xml");
                // Layout names with no file in this module's res/layout are skipped.
                if (Files.exists(f)) {
                    collect(f, Pattern.compile("@layout/(\\w+)"), layouts);
                }
            }
        }
        for (String l : layouts) {
            Path f = Paths.get("src/main/res/layout", l + ".xml");
            if (!Files.exists(f)) {
                continue;
            }
            collect(f, Pattern.compile("@string/(\\w+)"), names);
            // Catches text or hint values written as two or more lowercase words with single
            // spaces: "load more" matches, while "Load more" or a single word does not.
            Matcher m = Pattern.compile("android:(?:text|hint)=\"([a-z]+(?: [a-z]+)+)\"").matcher(read(f));
            while (m.find()) {
                literals.add(f.getFileName() + ": " + m.group(1));
            }
        }
        // The literal findings start the failure list; the name checks below add to it.
        List<String> bad = new ArrayList<>(literals);
        for (String name : names) {
            // analytics page names and SDK keys are not shown
            if (name.matches("bm_\\w+_page|bm_search_post|.*(appid|appkey|app_key|appsecret|redirect_url)")) {
                continue;
            }
            int id = app.getResources().getIdentifier(name, "string", app.getPackageName());
            // 0 means the app has no string resource by that name, so it cannot be checked.
            if (id == 0) {
                continue;
            }
            // Format placeholders such as %s, %d or %1$s are removed and case is folded before the
            // comparison.
            String text = app.getString(id).replaceAll("%(\\d\\$)?[sd]", "").trim().toLowerCase();
            // Whitespace and underscores are removed from the value and underscores from the name.
            // For example, name no_data with value "No Data" gives nodata on both sides and is
            // reported.
            if (text.replaceAll("[\\s_]+", "").equals(name.replace("_", "").toLowerCase())) {
                bad.add(name + " = " + app.getString(id));
            }
        }
        assertTrue("strings showing their own names: " + bad, bad.isEmpty());
    }

    /**
     * Returns every file under the folder whose path ends in the suffix; try-with-resources closes
     * the stream, since Files.walk keeps folder handles open.
     */
    private static List<Path> files(Path dir, String suffix) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).collect(Collectors.toList());
        }
    }

    private static String read(Path f) throws IOException {
        return new String(Files.readAllBytes(f), "UTF-8");
    }

    /**
     * Adds group 1 of every match in the file to the set, where duplicates collapse.
     */
    private static void collect(Path f, Pattern p, Set<String> into) throws IOException {
        Matcher m = p.matcher(read(f));
        while (m.find()) {
            into.add(m.group(1));
        }
    }

    /**
     * Returns the first non-null value, polling up to 400 times 20 ms apart (about 8 seconds) with
     * the main looper idled before each read; returns null on timeout.
     */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        T v = null;
        for (int i = 0; i < 400 && v == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            v = value.get();
            Thread.sleep(20);
        }
        return v;
    }

    /**
     * Depth-first search for the first TextView whose text equals the string. The instanceof test
     * in the loop condition makes a view that is not a group fall through to null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
