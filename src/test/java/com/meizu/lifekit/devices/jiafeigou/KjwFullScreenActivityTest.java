package com.meizu.lifekit.devices.jiafeigou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.meizu.lifekit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KjwFullScreenActivityTest {

    @Test
    public void fullScreenHandsThePlaybackPositionBack() {
        CameraSignIn.load();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), KjwFullScreenActivity.class)
                .putExtra("mac", "200000000001").putExtra("is_history_video", true)
                .putExtra("start_video_time", 1000L).putExtra("duration", 60).putExtra("current_play_time", 1005L);
        KjwFullScreenActivity activity = Robolectric.buildActivity(KjwFullScreenActivity.class, start).setup().get();

        assertEquals(activity.getString(R.string.kanjiawang_no_network), ShadowToast.getTextOfLatestToast());
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seek_bar_all_screen_progress);
        assertEquals(60, seekBar.getMax());
        seekBar.setProgress(20);
        activity.findViewById(R.id.image_btn_back).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1020L, result.getLongExtra("current_play_time", 0));
        assertEquals(60, result.getIntExtra("duration", 0));
        assertTrue(result.getBooleanExtra("is_history_video", false));
    }
}
