// Stand-in for PhotoPicker's gallery screen (me.iwf.photopicker), a device of the phone: nothing
// is shown; the pictures "picked" are the files named, comma-separated, by the system property
// photopicker.photos. It answers RESULT_OK with the paths given to setSelected followed by those
// (without repeats, at most the photo count, 9 by default) under PhotoPicker.KEY_SELECTED_PHOTOS,
// or RESULT_CANCELED when the property is not set or empty.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String setting = System.getProperty("photopicker.photos");
        ArrayList<String> picked = new ArrayList<>();
        if (setting != null) {
            for (String path : setting.split(",")) {
                if (!TextUtils.isEmpty(path.trim())) {
                    picked.add(path.trim());
                }
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            int max = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
            ArrayList<String> selected = new ArrayList<>();
            ArrayList<String> original = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
            if (original != null) {
                picked.addAll(0, original);
            }
            for (String path : picked) {
                if (selected.size() < max && !selected.contains(path)) {
                    selected.add(path);
                }
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, selected));
        }
        finish();
    }
}
