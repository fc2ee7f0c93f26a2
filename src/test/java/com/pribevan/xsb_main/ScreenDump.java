/*
 * Turns a window's view tree into text, and into a 1080x1920 PNG, so a test can show what a screen
 * displays. texts walks the tree depth first. write measures and lays out the decor view at a
 * fixed size, draws it into a bitmap and saves both files. Every write also prints the texts to
 * standard output under a "=== name" header.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/** Writes what a shown screen says (its visible texts) and a PNG of its window, for a reader. */
final class ScreenDump {

    /**
     * Only static helpers; no instances.
     */
    private ScreenDump() {
    }

    /**
     * Gives one trimmed line per visible, non-blank TextView, in tree order with parents before
     * children. Buttons and CheckBoxes are TextViews, so their labels are included. A hidden group
     * yields nothing.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Only this view's own flag is checked, but returning here also skips the whole subtree. A
        // VISIBLE child inside an INVISIBLE or GONE group is therefore never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                sb.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Writes what a dialog or other window says to dir/name.txt. */
    static void writeTexts(View root, File dir, String name) throws IOException {
        // The result of mkdirs is ignored. An existing directory is fine, and a directory that
        // cannot be created only surfaces when the file is opened.
        dir.mkdirs();
        String texts = texts(root);
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            out.print(texts);
        }
        System.out.println("=== " + name + "\n" + texts);
    }

    /** Writes dir/name.txt and dir/name.png and returns the texts. */
    static String write(Activity activity, File dir, String name) throws IOException {
        dir.mkdirs();
        View decor = activity.getWindow().getDecorView();
        // The size is fixed, independent of the device configuration. The exact measure and the
        // layout must come before draw, otherwise the views keep whatever size they last had.
        int w = 1080, h = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String texts = texts(decor);
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            // Unlike writeTexts, this file begins with a line naming the activity class, followed
            // by the texts.
            out.println("screen: " + activity.getClass().getName());
            out.print(texts);
        }
        System.out.println("=== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + texts);
        return texts;
    }
}
