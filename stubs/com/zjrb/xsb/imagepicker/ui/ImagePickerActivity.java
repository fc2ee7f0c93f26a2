package com.zjrb.xsb.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the XSB image picker's album screen (the picker library is not served; the app
 * opens it by its path, R.string.imagepicker_path_main). It lists the pictures and videos in the
 * device's public Pictures, DCIM and Movies folders as the extras ask ("ChooseType": 0 all,
 * 1 pictures, 2 videos), lets the user tick up to "MaxSelectable" of them and, on "确定", answers
 * RESULT_OK with "extra_result_selection_path" holding their paths.
 */
public class ImagePickerActivity extends Activity {
    private static final List<String> IMAGES = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp");
    private static final List<String> VIDEOS = Arrays.asList(".mp4", ".3gp", ".mov", ".mkv", ".avi");

    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int chooseType = getIntent().getIntExtra("ChooseType", 0);
        final int max = getIntent().getIntExtra("MaxSelectable", 1);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final File file : media(chooseType)) {
            final CheckBox box = new CheckBox(this);
            box.setText(file.getPath());
            box.setOnClickListener(v -> {
                if (!box.isChecked()) {
                    selected.remove(file.getPath());
                } else if (selected.size() < max) {
                    selected.add(file.getPath());
                } else {
                    box.setChecked(false);
                }
            });
            list.addView(box);
        }
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(selected));
            setResult(selected.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
            finish();
        });
        list.addView(done);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private static List<File> media(int chooseType) {
        List<File> out = new ArrayList<>();
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM, Environment.DIRECTORY_MOVIES}) {
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            if (files == null) continue;
            Arrays.sort(files);
            for (File f : files) {
                String name = f.getName().toLowerCase(Locale.ROOT);
                boolean image = IMAGES.stream().anyMatch(name::endsWith);
                boolean video = VIDEOS.stream().anyMatch(name::endsWith);
                if (f.isFile() && ((image && chooseType != 2) || (video && chooseType != 1))) out.add(f);
            }
        }
        return out;
    }
}
