/*
 * Screen for editing a scene: it inflates its layout, turns on dark status-bar icons and binds the
 * add-command button, whose clicks go to an AddCommandClickListener created with this activity.
 */
package com.meizu.lifekit.scenes;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.utils.account.StatusBarUtil;

/**
 * 编辑情景的Activity
 */

public class EditSceneActivity extends BaseActivity {
    private LinearLayout commandListLayout;
    private ImageView addCommandButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_scene);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        // These lookups must follow setContentView, or they find no views.
        commandListLayout =(LinearLayout)findViewById(R.id.scene_command_list_layout);
        addCommandButton =(ImageView)findViewById(R.id.add_scene_command_image_btn);
        addCommandButton.setOnClickListener(new AddCommandClickListener(this));
    }
}
