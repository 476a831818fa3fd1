/*
 * First screen of adding a band (products 1536-1540, extra detail_product_id). It signs the user in
 * to Flyme when needed (BongConfigLoginListener calls onLoginSuccess), then has the band account's
 * phone number verified in PhoneNumValidateActivity, then opens PickBongActivity with the product
 * id and that phone number to scan for and bind the band.
 */
package com.meizu.lifekit.devices.bong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;

import org.litepal.crud.DataSupport;

public class BongConfigActivity extends Activity {
    static final String TAG = BongConfigActivity.class.getSimpleName();
    private static final int REQUEST_VALIDATE_PHONE = 1100;
    private int productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productId = getIntent().getIntExtra("detail_product_id", -1);
        if (savedInstanceState != null) {
            return;
        }
        if (AppConfig.hasAccessToken(this)) {
            onLoginSuccess();
        } else {
            DeviceSyncManager.getInstance(this).authorizeAccount(this, false, new BongConfigLoginListener(this));
        }
    }

    void onLoginSuccess() {
        startActivityForResult(new Intent(this, PhoneNumValidateActivity.class), REQUEST_VALIDATE_PHONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VALIDATE_PHONE && resultCode == Activity.RESULT_OK) {
            User user = DataSupport.findFirst(User.class);
            Intent intent = new Intent(this, PickBongActivity.class);
            intent.putExtra("detail_product_id", productId);
            intent.putExtra("bong_phone", user == null ? null : user.getBongPhone());
            startActivity(intent);
        }
        finish();
    }
}
