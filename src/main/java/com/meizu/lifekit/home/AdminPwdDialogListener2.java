package com.meizu.lifekit.home;

import android.app.ProgressDialog;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.widget.InputDialogListener;

class AdminPwdDialogListener2 implements InputDialogListener {
    final HomeFragment fragment;

    AdminPwdDialogListener2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (fragment.routerPwdDialog != null && fragment.routerPwdDialog.isShowing()) {
            fragment.routerPwdDialog.dismiss();
        }
    }

    @Override
    public void onConfirm(String pwd) {
        if (fragment.progressDialog == null) {
            fragment.progressDialog = new ProgressDialog(fragment.getActivity(), ProgressDialog.STYLE_SPINNER);
            fragment.progressDialog.setMessage(fragment.getString(R.string.verify_admin_pwd));
        }
        fragment.progressDialog.show();
        RouterManager.getInstance(fragment.getActivity()).checkPassword(pwd);
    }
}
