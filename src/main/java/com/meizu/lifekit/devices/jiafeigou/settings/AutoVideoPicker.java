/*
 * Single-choice list for the automatic recording mode: the activity posts it to a Handler, run
 * shows it with its title, and onSelect writes the chosen string into videoLimitText, which onStop
 * later maps back to a code.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class AutoVideoPicker extends ListPickerBase {

    final KanjiawangSettingActivity activity;

    public AutoVideoPicker(KanjiawangSettingActivity kanjiawangSettingActivity) {
        super(kanjiawangSettingActivity);
        this.activity = kanjiawangSettingActivity;
    }

    @Override
    public void run() {
        this.picker.setTitle(R.string.kanjiawang_auto_video);
        this.picker.show();
    }

    @Override
    public void onSelect(String selected) {
        this.activity.videoLimitText.setText(selected);
    }

    @Override
    public List<String> loadItems() {
        List<String> autoVideos = new ArrayList<>();
        // The order mirrors the recording codes 0, 1 and 2 that refreshUi and onStop use.
        autoVideos.add(this.activity.getString(R.string.kanjiawang_auto_video_exception));
        autoVideos.add(this.activity.getString(R.string.kanjiawang_all_day));
        autoVideos.add(this.activity.getString(R.string.kanjiawang_never));
        return autoVideos;
    }
}
