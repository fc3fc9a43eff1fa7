/*
 * Reads every app source file and records the view types it expects for view ids. A type comes
 * from a cast of findViewById, from the declared type of the variable it is assigned to, or from a
 * cast of that view's layout params. The file's whole list is then attached to each layout it
 * names via R.layout. Each layout XML is inflated through reflection on R, and every recorded id
 * found in it is checked against its type. Faults are gathered rather than thrown, so one run
 * reports them all. Paths are relative, so the test must run from the module folder.
 */
package com.raltetix.news.config;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every layout of the app inflates, and each view that a class looks up with a cast (or whose layout params
 * it casts), in a layout that the same class inflates, has the type it is cast to (else that screen or row
 * throws when shown).
 */
@RunWith(RobolectricTestRunner.class)
public class RLayoutTest {
    /**
     * Group 1 is a cast type, group 2 an assigned variable and group 3 the id; "(TextView)
     * v.findViewById(R.id.title)" gives TextView and title, "name = findViewById(R.id.name)" gives
     * name.
     */
    private static final Pattern CAST = Pattern.compile("(?:\\(([A-Z][\\w.]*)\\)\\s*|(\\w+)\\s*=\\s*)[\\w.()]*findViewById\\(R\\.id\\.(\\w+)\\)");
    /**
     * Matches "(LinearLayout.LayoutParams) header.getLayoutParams()", giving the params type and
     * the variable header.
     */
    private static final Pattern PARAMS = Pattern.compile("\\(([A-Z][\\w.]*LayoutParams)\\)\\s*(\\w+)\\.getLayoutParams\\(\\)");
    private static final Pattern LAYOUT = Pattern.compile("R\\.layout\\.(\\w+)");

    @Test
    public void everyLayoutInflatesWithTheViewTypesItsClassesCast() throws Exception {
        // Maps a layout name to entries of type, id, file and, for params checks only, a fourth
        // marker.
        Map<String, List<String[]>> castsByLayout = new HashMap<>();
        List<File> sources = new ArrayList<>();
        collect(new File("src/main/java"), sources);
        for (File file : sources) {
            String src = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            String pkg = src.replaceAll("(?s)^.*?package\\s+([\\w.]+);.*$", "$1");
            List<String[]> casts = new ArrayList<>();
            for (Matcher m = CAST.matcher(src); m.find(); ) {
                // Finds the variable's declaration, skipping generics and earlier names in a list,
                // so "TextView a, name;" yields TextView.
                Matcher decl = Pattern.compile("\\b([A-Z][\\w.]*)(?:<[^>]*>)?\\s+(?:\\w+\\s*,\\s*)*" + m.group(2) + "\\s*[;=,)]").matcher(src);
                // Without a cast or declaration the type falls back to View, which every view
                // passes; a type that resolves to no class yields null and is skipped.
                String type = resolve(m.group(1) != null ? m.group(1) : decl.find() ? decl.group(1) : "View", src, pkg);
                if (type != null) casts.add(new String[]{type, m.group(3), file.getName()});
            }
            for (Matcher m = PARAMS.matcher(src); m.find(); ) {
                Matcher view = Pattern.compile("\\b" + m.group(2) + "\\s*=\\s*(?:\\([\\w.]+\\)\\s*)?[\\w.()]*findViewById\\(R\\.id\\.(\\w+)\\)").matcher(src);
                String type = resolve(m.group(1), src, pkg);
                if (type != null && view.find()) casts.add(new String[]{type, view.group(1), file.getName(), "params of "});
            }
            // Each layout a file mentions receives all of that file's entries; ids absent from a
            // layout are passed over below.
            for (Matcher m = LAYOUT.matcher(src); m.find(); ) castsByLayout.computeIfAbsent(m.group(1), k -> new ArrayList<>()).addAll(casts);
        }

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> faults = new ArrayList<>();
        File[] layouts = new File("src/main/res/layout").listFiles();
        for (File xml : layouts) {
            String name = xml.getName().replace(".xml", "");
            try {
                // Inflating with a FrameLayout parent but without attaching gives the root
                // parent-generated params, as real inflation into a container does.
                View root = LayoutInflater.from(activity).inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), false);
                for (String[] cast : castsByLayout.getOrDefault(name, new ArrayList<>())) {
                    View view = root.findViewById(R.id.class.getField(cast[1]).getInt(null));
                    // A fourth element switches the check from the view to its layout params.
                    Object target = view == null ? null : cast.length > 3 ? view.getLayoutParams() : view;
                    if (target != null && !Class.forName(cast[0]).isInstance(target)) {
                        faults.add(name + ": " + cast[2] + " casts " + (cast.length > 3 ? cast[3] : "") + cast[1] + " (" + target.getClass().getName() + ") to " + cast[0]);
                    }
                }
            } catch (Exception | Error e) {
                // Errors are caught as well, so a layout that fails to inflate, or whose id has no
                // R field, becomes one fault and the loop goes on.
                faults.add(name + ": " + e);
            }
        }
        assertEquals(faults.toString(), 0, faults.size());
    }

    /** The class a simple or qualified name in the source stands for, through its imports, or null. */
    private static String resolve(String type, String src, String pkg) {
        // For "LinearLayout.LayoutParams" the outer name is "LinearLayout", the part an import
        // would name.
        String outer = type.split("\\.")[0];
        Matcher imp = Pattern.compile("import\\s+([\\w.]*\\." + outer + ");").matcher(src);
        // Without an import, candidates are tried in order: android.widget, android.view, then the
        // file's own package.
        String[] candidates = imp.find() ? new String[]{imp.group(1) + type.substring(outer.length())}
                : new String[]{"android.widget." + type, "android.view." + type, pkg + "." + type};
        for (String c : candidates) {
            try {
                // Turns nested-class dots into "$": "android.widget.LinearLayout.LayoutParams"
                // becomes "android.widget.LinearLayout$LayoutParams", the binary name that
                // Class.forName loads and that the check passes back to it.
                return Class.forName(c.replaceAll("\\.([A-Z]\\w*)\\.", ".$1\\$")).getName();
            } catch (ClassNotFoundException notThis) {
                // try the next package
            }
        }
        return null;
    }

    private static void collect(File dir, List<File> into) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) collect(f, into);
            else if (f.getName().endsWith(".java")) into.add(f);
        }
    }
}
