package com.raltetix.news.qhqss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a screen shows a person: the texts of its visible views, and a picture of it. */
public final class ScreenTexts {
    private ScreenTexts() {
    }

    public static List<String> of(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown covers the visibility of every ancestor, and getGlobalVisibleRect is false for a
        // view clipped fully off screen. Either way the whole subtree is skipped.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Taps what shows the text, as a person would: its first clickable view, else its item in a list or grid. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("nothing shows " + text + ": " + of(root));
        // Walks up from the text view itself. The top view, whose parent is not a View, is never
        // tried.
        for (ViewParent p = view.getParent(); p instanceof View; view = (View) p, p = p.getParent()) {
            if (view.isClickable()) {
                view.performClick();
                return;
            }
            // A row of an AdapterView is clicked through the list, so the list's item listener
            // gets the row's position and id.
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError(text + " can't be tapped");
    }

    /** The first shown text view whose text is the given one, or null. */
    public static View find(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return null;
        // An exact match of the whole text, not a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Swipes the list row that shows the text from right to left, as a person opens its swipe menu. */
    public static void swipeLeft(View list, String text) {
        long until = System.currentTimeMillis() + 300; // answers still on their way (a second refresh) land first
        idleUntil(() -> System.currentTimeMillis() > until);
        View row = find(list, text);
        if (row == null) throw new AssertionError("nothing shows " + text + ": " + of(list));
        Rect r = new Rect();
        row.getGlobalVisibleRect(r);
        Rect l = new Rect();
        list.getGlobalVisibleRect(l);
        // y is relative to the list's top. For a list 300 wide, x goes 295, 195, 95, so the finger
        // moves two thirds of the width.
        float x = list.getWidth() - 5, y = r.centerY() - l.top;
        long t = android.os.SystemClock.uptimeMillis();
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // All events share the down time t and are stamped at t, t+50 and t+100.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, actions[i], x - i * list.getWidth() / 3f, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers of the stand-in come on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // Gives up after 10 s. The 20 ms sleeps let other threads deliver their answers between
        // idles.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets animations such as a pager's scroll to a tab end: advances the clock and draws frames, as the screen would. */
    public static void settle(View root) {
        // Two frames, each after the clock has moved on by 1 s.
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // Bitmap.createBitmap throws on a zero width or height, which an unlaid-out root has.
            root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void savePng(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // No such guard here: the activity must be laid out with a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG the quality value is ignored; the output is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
