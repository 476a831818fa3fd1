package com.meizu.lifekit.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.meizu.lifekit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserGuideActivityTest {

    private String loadedUrl(Intent intent) {
        UserGuideActivity activity = Robolectric.buildActivity(UserGuideActivity.class, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.user_guide_wv)).getLastLoadedUrl();
    }

    @Test
    public void opensTheGuidePageOfTheAskedProduct() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserGuideActivity.class);
        assertEquals("http://guide.example/v1/userguide/product", loadedUrl(intent));
        assertEquals("http://guide.example/v1/userguide/product/sp2",
                loadedUrl(new Intent(intent).putExtra("address", "/sp2")));
    }
}
