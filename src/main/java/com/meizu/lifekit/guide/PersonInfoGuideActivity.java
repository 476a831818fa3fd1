/*
 * First screen of the personal-info guide. It shows its layout with dark status-bar icons, and its
 * menu's next item opens PersonTargetGuideActivity. This activity is not finished here and stays
 * on the back stack; the target screen closes it through ActivityStack when the guide completes.
 */
package com.meizu.lifekit.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.utils.account.StatusBarUtil;

public class PersonInfoGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_guide);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_person_info_guide_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tab_menu_person_info_guide_next:
                Intent intent = new Intent(this, PersonTargetGuideActivity.class);
                startActivity(intent);
                break;
        }
        // Every menu selection is reported as handled, including item ids the switch does not
        // match.
        return true;
    }
}
