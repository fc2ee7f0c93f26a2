package com.zjrb.xsb.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zjrb.xsb.imagepicker.entity.Item;
import com.zjrb.xsb.imagepicker.entity.SelectionConfig;

import java.util.ArrayList;

/**
 * Stand-in for the XSB image picker's preview screen (the picker library is not served). It shows
 * the item's path and, as the picker does when the user confirms the previewed item, answers
 * RESULT_OK with "extra_result_selection_path" holding that path. An item longer than the
 * configured maximum video duration (seconds) is refused with RESULT_CANCELED.
 */
public class AlbumPreviewFromUriActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Item item = getIntent().getParcelableExtra("extra_item");
        TextView text = new TextView(this);
        text.setText(item == null ? "" : item.path);
        setContentView(text);
        int max = SelectionConfig.getInstance().maxVideoDuration;
        if (item == null || item.path == null || (max > 0 && item.duration > max * 1000L)) {
            setResult(RESULT_CANCELED);
        } else {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(item.path);
            Intent data = new Intent();
            data.putStringArrayListExtra("extra_result_selection_path", paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
