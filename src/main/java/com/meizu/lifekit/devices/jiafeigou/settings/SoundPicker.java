/*
 * Single-choice list for the warning sound; run shows it titled, onSelect puts the chosen string
 * into warningVoiceText, and onStop maps that string back to a code.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device.ListPickerBase;

import java.util.ArrayList;
import java.util.List;

class SoundPicker extends ListPickerBase {

    final KanjiawangSettingActivity activity;

    public SoundPicker(KanjiawangSettingActivity kanjiawangSettingActivity) {
        super(kanjiawangSettingActivity);
        this.activity = kanjiawangSettingActivity;
    }

    @Override
    public void run() {
        this.picker.setTitle(R.string.kanjiawang_warning_sound);
        this.picker.show();
    }

    @Override
    public void onSelect(String selected) {
        this.activity.warningVoiceText.setText(selected);
    }

    @Override
    public List<String> loadItems() {
        List<String> types = new ArrayList<>();
        // The order mirrors the sound codes 0, 1 and 2 used by refreshUi; onStop maps any label
        // other than the first two to 2.
        types.add(this.activity.getString(R.string.kanjiawang_no_sound));
        types.add(this.activity.getString(R.string.kanjiawang_dog_sound));
        types.add(this.activity.getString(R.string.kanjiawang_alarm_sound));
        return types;
    }
}
