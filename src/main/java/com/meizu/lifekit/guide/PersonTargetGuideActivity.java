/*
 * Final screen of the personal guide. Its complete menu item opens LifeKitActivity, closes both
 * guide screens and stores firstlogin as false in a private preferences file. onCreate opens that
 * file, so it must run before any menu selection uses the preferences field.
 */
package com.meizu.lifekit.guide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.meizu.lifekit.LifeKitActivity;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.utils.ActivityStack;
import com.meizu.lifekit.utils.account.StatusBarUtil;

public class PersonTargetGuideActivity extends BaseActivity {

    //用来确定是否第一次login
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = getSharedPreferences("com_meizu_apps_lifekit_user_setting", MODE_PRIVATE);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        setContentView(R.layout.activity_person_target_guide);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_person_target_guide_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tab_menu_person_target_guide_complete:
                Intent intent = new Intent(this, LifeKitActivity.class);
                startActivity(intent);
                // Finishes any PersonInfoGuideActivity still tracked by ActivityStack, so neither
                // guide screen is left behind LifeKitActivity.
                ActivityStack.getInstance().finishActivities(PersonInfoGuideActivity.class);
                this.finish();

                //退出第一次登陆
                SharedPreferences.Editor editor = preferences.edit();
                // finish() above only schedules teardown, so this write still runs; commit()
                // writes synchronously before the method returns.
                editor.putBoolean("firstlogin", false);
                editor.commit();
                break;
            default:
                break;
        }
        return true;
    }
}
