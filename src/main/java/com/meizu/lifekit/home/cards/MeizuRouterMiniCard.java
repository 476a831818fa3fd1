/*
 * Home-screen card for a router that shows measured speed while the shared RouterManager reports a
 * connection to the bound MAC. The layout is inflated once; getViewHolder hands out a holder of
 * its views and keeps it in a field for the callbacks. bindView registers this card as speed
 * listener and its RouterStateAdapter as password listener, first removing those of any previously
 * bound card, so one card at a time receives router callbacks. The password prompt and the
 * verifying progress dialog sit in package-visible fields shared with PasswordDialogListener and
 * RouterStateAdapter.
 */
package com.meizu.lifekit.home.cards;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;
import com.meizu.lifekit.utils.router.OperationCallback;
import com.meizu.lifekit.utils.router.RouterListener;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 路由mini首页卡片
 */
public class MeizuRouterMiniCard implements RouterListener {
    /**
     * Created lazily by PasswordDialogListener on confirm and reused for later attempts;
     * RouterStateAdapter dismisses it when a result arrives.
     */
    ProgressDialog progressDialog;
    /**
     * Non-null while the password prompt is open; the listeners null it after dismissing, and
     * RouterStateAdapter opens a new prompt only when it is null.
     */
    RenameDialog passwordDialog;
    RouterManager routerManager;
    Context context;
    private View view;
    private String mac;
    private RouterMiniViewHolder holder;
    /**
     * Kept as a field so the same instance that bindView registers can later be removed when
     * another card is bound.
     */
    private OperationCallback stateListener = new RouterStateAdapter(this);
    // the latest bound card; an earlier card's listeners are taken off the shared router manager
    private static MeizuRouterMiniCard boundCard;

    public MeizuRouterMiniCard(Context context) {
        this.context = context;
        this.view = View.inflate(context, R.layout.card_meizu_router_mini, null);
        routerManager = RouterManager.getInstance(context);
    }

    /**
     * Builds a fresh non-cancelable prompt on each call and stores it in passwordDialog, replacing
     * any earlier reference.
     */
    final void showPasswordDialog() {
        passwordDialog = new RenameDialog(context, false, new PasswordDialogListener(this));
        passwordDialog.setTitle(R.string.admin_pwd);
        passwordDialog.setMessage(R.string.enter_router_pwd);
        passwordDialog.setCancelable(false);
        passwordDialog.show();
    }

    /**
     * The new holder is stored in the field as well as returned, so onMeasured and onFlagChanged
     * update these views; the custom typeface goes only on the speed number.
     */
    public RouterMiniViewHolder getViewHolder() {
        holder = new RouterMiniViewHolder();
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Regular.otf");

        holder.speedNumberView = (TextView) view.findViewById(R.id.tv_speed_number);
        holder.speedUnitView = (TextView) view.findViewById(R.id.tv_speed_unit);
        holder.nameView = (TextView) view.findViewById(R.id.tv_router_name);
        holder.logoView = (ImageView) view.findViewById(R.id.iv_router_logo);
        holder.speedNumberView.setTypeface(tf);

        return holder;
    }

    @Override
    public void onMeasured(int id, String num, String unit, float percent) {
        RouterManager instance = RouterManager.getInstance(context);
        if (holder == null || mac == null || !instance.isConnectedTo(mac)) {
            return;
        }
        holder.logoView.setAlpha(1.0F);
        holder.nameView.setAlpha(1.0F);
        holder.speedNumberView.setAlpha(1.0F);
        holder.speedUnitView.setAlpha(1.0F);
        holder.speedNumberView.setTextSize(34.0F);
        holder.speedNumberView.setText(num);
        holder.speedUnitView.setText(unit);
    }

    @Override
    public void onStatus(int errorCode) {
    }

    /**
     * Comparing with the static boundCard means binding the same card again adds no duplicate
     * listeners, while binding another card moves both listeners over. The name comes from the
     * first stored RouterMiniDevice row for mac and goes into the passed holder.
     */
    public void bindView(String mac, RouterMiniViewHolder holder) {
        this.mac = mac;
        if (boundCard != this) {
            if (boundCard != null) {
                routerManager.removeSpeedListener(boundCard);
                routerManager.removePasswordListener(boundCard.stateListener);
            }
            boundCard = this;
            routerManager.addSpeedListener(this);
            routerManager.addPasswordListener(stateListener);
        }
        List<RouterMiniDevice> devices = DataSupport.where("mac=?", mac).find(RouterMiniDevice.class);
        RouterMiniDevice device = devices.get(0);
        holder.nameView.setText(device.getName());
    }

    @Override
    public void onFlagChanged(boolean online) {
        // Only the offline case is handled: views drop to 0.3 alpha, the number shrinks to 18 and
        // shows the placeholder; going back online changes nothing here until the next accepted
        // onMeasured.
        if (!online && holder != null) {
            holder.logoView.setAlpha(0.3F);
            holder.nameView.setAlpha(0.3F);
            holder.speedNumberView.setAlpha(0.3F);
            holder.speedUnitView.setAlpha(0.3F);
            holder.speedNumberView.setTextSize(18.0F);
            holder.speedNumberView.setText(context.getString(R.string.none_value));
            holder.speedUnitView.setText("");
        }
    }

    public View getView() {
        return view;
    }

}
