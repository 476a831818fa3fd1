/*
 * Collects a phone number and checks it with an SMS code for the bong account. On creation it
 * fills the number from the locally stored user, preferring the bong phone over the Flyme phone,
 * and hides the next button. Tapping the send view checks the typed number, disables the send view
 * and asks HttpClient2 to send a code, and PhoneNumSendCodeCallback handles the reply. Tapping
 * next checks for a six-character code, shows the loading dialog and verifies the code through
 * PhoneNumVerifyCallback. While there is no network, both taps only show a toast.
 */
package com.meizu.lifekit.devices.bong;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.ProgressDialogs;
import com.meizu.lifekit.utils.bong.DeviceInfoMap;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.timing.DeviceSyncManager;
import com.meizu.lifekit.utils.timing.HttpClient2;

public class PhoneNumValidateActivity extends BaseActivity2 implements View.OnClickListener {
    static final String TAG = PhoneNumValidateActivity.class.getSimpleName();

    TextView sendCodeView;
    Button nextButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView tipsView;
    TextView wrongNumberView;
    View codeInputLayout;
    ProgressDialog progressDialog;
    /**
     * Number used for sending and verifying. It is set at load time and replaced by the edited
     * text only when a code is sent, so verification uses the last number a code was sent to, not
     * whatever the field holds now.
     */
    String phoneNum;
    PhoneNumValidateHandler validateHandler;
    private User userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_phone_num_validate);

        sendCodeView = (TextView) findViewById(R.id.tv_send_validate_code);
        phoneEdit = (EditText) findViewById(R.id.et_phone_num);
        codeEdit = (EditText) findViewById(R.id.et_validate_code);
        nextButton = (Button) findViewById(R.id.btn_go_next);
        tipsView = (TextView) findViewById(R.id.tv_phone_number_tips);
        wrongNumberView = (TextView) findViewById(R.id.tv_verify_number_wrong);
        codeInputLayout = findViewById(R.id.ll_code_input);
        progressDialog = ProgressDialogs.createLoadingDialog(this);
        sendCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        validateHandler = new PhoneNumValidateHandler(this);

        nextButton.setVisibility(View.INVISIBLE);
        loadPhoneNumber();
    }

    /**
     * phoneNum stays unset when there is no local user or when neither stored phone passes
     * isValidPhone; the edit field is then filled with whatever phoneNum already holds.
     */
    private void loadPhoneNumber() {
        DeviceSyncManager.getInstance();
        userInfo = DeviceSyncManager.getLocalUser();
        if (userInfo != null) {
            Log.d(TAG, "mUserInfo: " + userInfo.toString());
            String phone = userInfo.getBongPhone();
            if (DeviceInfoMap.isValidPhone(phone)) {
                phoneNum = phone;
            } else {
                // The Flyme phone is a fallback, used only when the bong phone fails isValidPhone.
                phone = userInfo.getFlymePhone();
                if (DeviceInfoMap.isValidPhone(phone))
                    phoneNum = userInfo.getFlymePhone();
            }
        }
        phoneEdit.setText(phoneNum);
    }

    /**
     * Disables the send view so it fires no further clicks while a request is pending;
     * resetSendCode enables it again.
     */
    public void initViews() {
        sendCodeView.setEnabled(false);
    }

    void onCodeSent() {
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only cancels the loading dialog when it is showing; it does nothing else.
     */
    public void showSettingPopup() {
        if (progressDialog.isShowing()) progressDialog.cancel();
    }

    /**
     * Restores the send view's color and its text from the given string resource, and makes it
     * clickable again.
     */
    public void resetSendCode(int defId) {
        sendCodeView.setTextColor(getResources().getColor(R.color.button_light));
        sendCodeView.setText(getString(defId));
        sendCodeView.setEnabled(true);
    }

    @Override
    public void initTitleBar() {
        setTitleBarText(R.string.verify_account);
    }

    @Override
    public void onBackPressed() {
        // Result code 1100 is set before the default back handling finishes the activity, so the
        // caller receives it in onActivityResult.
        setResult(1100);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The network check comes before the switch, so neither button starts a request while
        // offline.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, R.string.network_disconnect);
            return;
        }
        String code;
        switch (v.getId()) {
            case R.id.tv_send_validate_code:
                phoneNum = phoneEdit.getText().toString();
                if (DeviceInfoMap.isValidPhone(phoneNum)) {
                    tipsView.setVisibility(View.GONE);
                    initViews();
                    HttpClient2.getInstance(this).sendSmsCode(phoneNum,
                            new PhoneNumSendCodeCallback(this));
                } else {
                    tipsView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_go_next:
                code = codeEdit.getText().toString();
                // Only the length is checked: the code must be exactly six characters, so "12345"
                // is rejected with a toast and no request is sent.
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    ToastUtil.showText(this, "请输入6位短信验证码");
                    tipsView.setVisibility(View.GONE);
                    break;
                }
                tipsView.setVisibility(View.GONE);
                progressDialog.show();
                HttpClient2.getInstance(this).verifySmsCode(phoneNum, code, new PhoneNumVerifyCallback(this));
                break;
        }
    }
}
