/*
 * Remote-control screen for a TV learned through a Konke device. It loads the Konke by the "mac"
 * extra and the TV record by "konkeTvMacKey", creating a new named record if none matches, then
 * binds the keys, starts the helpers and draws the keys. A key with a stored order sends it
 * through TvControlWrapper; a key with no order yet starts TvRemoteKeyController learning on it. A
 * HandlerThread backs TvRemoteHandler, which receives a refresh message after each redraw, and
 * onDestroy quits that thread.
 */
package com.meizu.lifekit.devices.konke;

import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.konke.control.TvControlWrapper;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.devices.magicBox.CircularButton;
import com.meizu.lifekit.devices.magicBox.FanButton;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.entity.konke.KonkeTv;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TvRemoteActivity extends BaseActivity2 implements View.OnClickListener
{

    /**
     * Also used as the name of the background handler thread.
     */
    private static final String TAG = TvRemoteActivity.class.getSimpleName();
    /**
     * The TV being controlled. Each key's learned order comes from one of its getters, and a null
     * or empty order means the key is not learned yet.
     */
    KonkeTv konkeTv;
    boolean busy = false;
    /**
     * Created on the first showLearnPopup call and reused afterwards.
     */
    PopupWindow learnPopup;
    TvControlWrapper remoteController;
    private Konke konke;
    private ImageView leftImage;
    private ImageView upImage;
    private ImageView rightImage;
    private ImageView downImage;
    private CircularButton topSetButton;
    private CircularButton avButton;
    private CircularButton volPlusButton;
    private CircularButton teleButton;
    private CircularButton homeButton;
    private CircularButton keyboardButton;
    private CircularButton volMinusButton;
    private CircularButton backButton;
    private TvRemoteKeyController keyLearner;
    private TvRemoteHandler handler;
    private HandlerThread handlerThread;
    private FanButton dpadButton;


    /**
     * Shows a full-screen learn prompt centred over the anchor; its close text is wired to
     * TvRemoteDismissListener.
     */
    void showLearnPopup(View anchor)
    {
        if (learnPopup == null)
        {
            View view = View.inflate(this, R.layout.dialog_tv_remote_learn, null);
            learnPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            learnPopup.setOutsideTouchable(false);
            TextView tv_close = (TextView) view.findViewById(R.id.tv_close);
            tv_close.setOnClickListener(new TvRemoteDismissListener(this));
        }
        learnPopup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Send a command or start learning depending whether it is learned yet
     *
     * @param anchor
     *         the clicked view
     * @param order
     *         learned command, or null or empty if not learned
     * @param buttonId
     *         resource id of the key
     */
    private void sendOrLearnKey(View anchor, String order, int buttonId)
    {
        // A null or empty order starts learning. For the d-pad, the anchor is the whole FanButton,
        // while the id is that direction's image id.
        if (TextUtils.isEmpty(order))
        {
            keyLearner.setView(anchor);
            keyLearner.setKeyId(buttonId);
            keyLearner.start();
        } else
        {
            // The progress dialog is shown before the learned order is sent, and
            // TvRemoteOperationCallback handles the reply.
            KonkeDialogUtil.showProgressDialog(this);
            remoteController.sendOrder(order, new TvRemoteOperationCallback(this));
        }
    }

    /**
     * Update keys images depending on learned status.
     *
     * @param keyImageView
     *         key image view
     * @param order
     *         learned command, or null or empty if not learned
     * @param resId
     *         image shown once the key is learned
     */
    private void setKeyImage(ImageView keyImageView, String order, int resId)
    {
        // Only learned keys change image. An unlearned key keeps its current image, so this method
        // never switches a key back.
        if (!TextUtils.isEmpty(order))
        {
            keyImageView.setImageResource(resId);
        }
    }

    final void showRenameDialog()
    {
        // The dialog starts with the current title text, and TvRemoteNameChangeListener receives
        // the new name.
        RenameDialog renameDialog = new RenameDialog(this, new TvRemoteNameChangeListener(this));
        renameDialog.setName(titleView.getText().toString());
        renameDialog.setTitle(R.string.rename);
        renameDialog.show();
    }

    final void deleteTv()
    {
        // Removes every stored KonkeTv row with this TV's MAC; the konkeTv object itself stays in
        // memory.
        DataSupport.deleteAll(KonkeTv.class, "mac = ?", konkeTv.getMac());
    }

    private void loadData()
    {
        // Takes the first Konke whose MAC matches the "mac" extra. get(0) throws on an empty
        // result, so the caller must pass the MAC of a stored device.
        konke = DataSupport.where("mac=?", getIntent().getStringExtra("mac")).find(Konke.class).get(0);
        String mac = getIntent().getStringExtra("konkeTvMacKey");

        if (mac != null)
        {
            List<KonkeTv> konkeTvs = DataSupport.where("mac=?", mac).find(KonkeTv.class);
            if (konkeTvs.size() > 0)
            {
                konkeTv = konkeTvs.get(0);
            }

        }
        // A new TV's MAC is the Konke MAC followed by the current time in milliseconds, so several
        // TVs on one Konke get different MACs. It also takes the Konke's kid.
        if (konkeTv == null)
        {
            konkeTv = new KonkeTv();
            konkeTv.setMac(konke.getMac() + System.currentTimeMillis());
            konkeTv.setKid(konke.getDeviceKid());

        }
        if (konkeTv.getNickName() == null)
        {
            // The default name depends on how many TVs with this kid are stored. With none, the
            // plain name is used; with two, "2" is appended to it.
            int i = DataSupport.where("kid = ? ", konke.getDeviceKid()).find(KonkeTv.class).size();
            String name = getString(R.string.konke_tv_remote_titile_name);
            if (i != 0)
            {
                name += i;
            }
            konkeTv.setNickName(name);
        }
    }

    final void refreshView()
    {
        setTitleText(konkeTv.getNickName());
        if (konke.isOnline()) setStatusText(R.string.online);
        else setStatusText(R.string.offline);
        setKeyImage(leftImage, konkeTv.getLeftdt(), R.drawable.konke_tv_minus_pressed);
        setKeyImage(upImage, konkeTv.getUpdt(), R.drawable.konke_tv_up_pressed);
        setKeyImage(rightImage, konkeTv.getRightdt(), R.drawable.konke_tv_add_pressed);
        setKeyImage(downImage, konkeTv.getDowndt(), R.drawable.konke_tv_down_pressed);

        // topSetButton and teleButton show the same pressed image once learned.
        setKeyImage(topSetButton, konkeTv.getTopset(), R.drawable.konke_tv_switch_press);
        setKeyImage(avButton, konkeTv.getAv(), R.drawable.konke_tv_av_press);
        setKeyImage(volPlusButton, konkeTv.getVolplus(), R.drawable.konke_tv_vol_add_press);
        setKeyImage(teleButton, konkeTv.getTelev(), R.drawable.konke_tv_switch_press);
        setKeyImage(homeButton, konkeTv.getHome(), R.drawable.konke_tv_home_press);
        setKeyImage(keyboardButton, konkeTv.getKeyboard(), R.drawable.konke_tv_keyboard_press);
        setKeyImage(volMinusButton, konkeTv.getVolminus(), R.drawable.konke_tv_vol_minus_press);
        setKeyImage(backButton, konkeTv.getBack(), R.drawable.konke_tv_back_press);
        // Each refresh also posts message 1001 to TvRemoteHandler on the background thread.
        sendRefreshMessage();
    }

    private void sendRefreshMessage()
    {
        handler.sendEmptyMessage(1001);
    }

    /**
     * Must run after loadData, because TvControlWrapper receives konkeTv here. The thread is
     * started before getLooper, which returns null for a thread that is not running.
     */
    private void initWorkers()
    {
        remoteController = new TvControlWrapper(konkeTv, this);
        keyLearner = new TvRemoteKeyController(this);
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new TvRemoteHandler(this, handlerThread.getLooper());
    }

    private void bindViews()
    {
        dpadButton = (FanButton) findViewById(R.id.dpad);
        dpadButton.setPressed(true);
        dpadButton.setOnClickListener(this);
        leftImage = (ImageView) findViewById(R.id.iv_left);
        leftImage.setOnClickListener(this);
        upImage = (ImageView) findViewById(R.id.iv_up);
        upImage.setOnClickListener(this);
        rightImage = (ImageView) findViewById(R.id.iv_right);
        rightImage.setOnClickListener(this);
        downImage = (ImageView) findViewById(R.id.iv_down);
        downImage.setOnClickListener(this);
        topSetButton = (CircularButton) findViewById(R.id.iv_topset);
        topSetButton.setOnClickListener(this);
        avButton = (CircularButton) findViewById(R.id.iv_av);
        avButton.setOnClickListener(this);
        volPlusButton = (CircularButton) findViewById(R.id.iv_vol_add);
        volPlusButton.setOnClickListener(this);
        teleButton = (CircularButton) findViewById(R.id.iv_tv_switch);
        teleButton.setOnClickListener(this);
        homeButton = (CircularButton) findViewById(R.id.iv_home);
        homeButton.setOnClickListener(this);
        keyboardButton = (CircularButton) findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(this);
        volMinusButton = (CircularButton) findViewById(R.id.iv_vol_minus);
        volMinusButton.setOnClickListener(this);
        backButton = (CircularButton) findViewById(R.id.iv_tv_back);
        backButton.setOnClickListener(this);
    }

    final void dismissLearnPopup()
    {
        // Exceptions while dismissing are swallowed, so this can be called when the popup may
        // already be gone.
        try
        {
            if (learnPopup != null && learnPopup.isShowing())
            {
                learnPopup.dismiss();
            }
        } catch (Exception e)
        {
        }

    }

    @Override
    public void initTitleBar()
    {
        // The status starts as offline; refreshView later sets it from konke.isOnline().
        setStatusText(R.string.offline);// 默认显示离线
        List<String> menus = new ArrayList<>();
        menus.add(getString(R.string.rename));
        menus.add(getString(R.string.remove_device));
        // Rename is the first menu entry and remove device the second; TvRemoteItemClickListener
        // handles their clicks.
        setMenu(menus, new TvRemoteItemClickListener(this));
    }

    @Override
    public void onBackPressed()
    {
        // While the learner is busy, back cancels learning instead of leaving the screen.
        if (keyLearner.isBusy())
        {
            keyLearner.stop();
        } else
        {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.dpad:
                // The FanButton reports the direction hit as a d-pad key code. Any other key code
                // matches no branch, so nothing is sent or learned.
                final int keyCode = dpadButton.getKeyCode();
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                {
                    sendOrLearnKey(v, konkeTv.getLeftdt(), R.id.iv_left);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
                {
                    sendOrLearnKey(v, konkeTv.getUpdt(), R.id.iv_up);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
                {
                    sendOrLearnKey(v, konkeTv.getRightdt(), R.id.iv_right);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                {
                    sendOrLearnKey(v, konkeTv.getDowndt(), R.id.iv_down);
                }
                break;
            case R.id.iv_home:
                sendOrLearnKey(v, konkeTv.getHome(), R.id.iv_home);
                break;

            case R.id.iv_keyboard:
                sendOrLearnKey(v, konkeTv.getKeyboard(), R.id.iv_keyboard);
                break;

            case R.id.iv_vol_minus:
                sendOrLearnKey(v, konkeTv.getVolminus(), R.id.iv_vol_minus);
                break;
            case R.id.iv_tv_back:
                sendOrLearnKey(v, konkeTv.getBack(), R.id.iv_tv_back);
                break;
            case R.id.iv_topset:
                sendOrLearnKey(v, konkeTv.getTopset(), R.id.iv_topset);
                break;

            case R.id.iv_av:
                sendOrLearnKey(v, konkeTv.getAv(), R.id.iv_av);
                break;
            case R.id.iv_vol_add:
                sendOrLearnKey(v, konkeTv.getVolplus(), R.id.iv_vol_add);
                break;
            case R.id.iv_tv_switch:
                sendOrLearnKey(v, konkeTv.getTelev(), R.id.iv_tv_switch);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Order matters. Data is loaded first, then the views and the workers, because refreshView
        // uses the loaded records, the bound views and the handler.
        setContentLayout(R.layout.activity_konke_tv_remote2);
        loadData();
        bindViews();
        initWorkers();
        refreshView();
    }

    @Override
    protected void onDestroy()
    {
        // quitSafely lets messages that are already due run before the thread ends; the thread and
        // handler references are then cleared.
        handlerThread.quitSafely();
        handlerThread = null;
        handler = null;
        KonkeDialogUtil.resetProgressDialog();
        super.onDestroy();
    }
}
