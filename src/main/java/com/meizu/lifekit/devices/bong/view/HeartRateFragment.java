/*
 * Shows a band's heart-rate screen: a circle indicator for the latest single measurement, a button
 * that starts a new one, and a graph of the day's averages. onActivityCreated takes views from the
 * host activity, registers with EventBus and adds a HeartRateListener to the shared BongManager2,
 * and onDestroyView undoes both registrations. Results arrive as EventBus posts of
 * BongHeartRateData or through HeartRateListener, which passes them to HeartRateHandler so the
 * public show and on methods run on the main thread. The last measured rate is kept in
 * lastHeartRate and in the "Bong" shared preferences, so it survives restarts.
 */
package com.meizu.lifekit.devices.bong.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.BongNewActivity;
import com.meizu.lifekit.devices.bong.sync.BongHeartRateListener;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.entity.bong.BongHeartRateData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import org.json.JSONObject;

public class HeartRateFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = HeartRateFragment.class.getSimpleName();
    private HeartRateCircleView circleIndicator;

    private Button measureButton;
    private HeartRateGraphView graph;
    private BongManager2 bongManager;
    private String deviceMac;
    private BongHeartRateListener listener;
    private SharedPreferences preferences;
    /**
     * Shared with HeartRateListener, which writes the measuring flag through it; null until
     * onActivityCreated.
     */
    SharedPreferences.Editor editor;
    /**
     * Most recent rate shown as valid, with 0 meaning none yet; loaded from preferences in
     * onActivityCreated and updated by HeartRateHandler on each RESULT_SUCCESS.
     */
    int lastHeartRate;

    /**
     * Must exist before the listener is registered, because HeartRateListener dereferences it on
     * every callback.
     */
    HeartRateHandler handler;

    /**
     * Folds the 24 per-key averages into 12 graph bars by averaging each adjacent pair of keys and
     * skipping missing keys.
     */
    private void drawHeartRateData(BongHeartRateData bongData) {

        // 1539 is the product id of the Bong 2S, the only band showing heart rate data
        if (BongManager2.getInstance().getProductId() == 1539) {
            JSONObject result = bongData.getHeartRateJson();
            int[] heartRateDatas = new int[12];
            // Example: key "4" with avgHeartRate 70 and key "5" with 81 give (70+81)/2 = 75 for
            // bar 2, using integer division; if "5" is missing, count is 1 and bar 2 is 70.
            for (int i = 0; i < 24; i += 2) {
                JSONObject heartRateJsonObject = result.optJSONObject(String.valueOf(i));
                JSONObject heartRateJsonObject2 = result.optJSONObject(String.valueOf(i + 1));
                int heartRateOne = 0;
                int heartRateTwo = 0;
                int count = 0;
                if (heartRateJsonObject != null) {
                    heartRateOne = heartRateJsonObject.optInt("avgHeartRate");
                    count += 1;
                }
                if (heartRateJsonObject2 != null) {
                    heartRateTwo = heartRateJsonObject2.optInt("avgHeartRate");
                    count += 1;
                }
                // With both keys absent the bar keeps its default 0, and the division by zero is
                // avoided.
                if (count != 0) {
                    heartRateDatas[i / 2] = (heartRateOne + heartRateTwo) / count; //求平均
                }
            }

            graph.setData(heartRateDatas);
        } else {
            Logger2.info(TAG, "not bong2s,not show heart rate data");
        }
    }

    /**
     * Ends a measurement the band stopped. The toast appears only if the fragment is still
     * attached and the manager still reports measuring. The display then falls back to
     * lastHeartRate marked valid, and the measuring flag set in onClick is cleared.
     */
    public void onMeasureTimeout() {
        if (getActivity() != null) {
            if (bongManager.isMeasuringHeartRate()) {
                ToastUtil.show(getActivity(), R.string.heart_rate_measure_time_out);
            }
        }
        showMeasuredRate(lastHeartRate, true, 100);
        editor.putBoolean("heart_heart_meassure", false);
        editor.apply();
    }


    public void showProgress(int progress) {
        circleIndicator.setProgress(progress);
    }

    /**
     * Re-enables the button and draws the rate. Only a call with isEffective false writes
     * heartRate to preferences; HeartRateHandler takes that path for a fresh result, while
     * restores pass true and skip the write.
     */
    public void showMeasuredRate(int heartRate, boolean isEffective, int score) {
        if (circleIndicator != null) circleIndicator.setHeartRate(heartRate, isEffective, score);
        measureButton.setEnabled(true);
        measureButton.setText(R.string.heart_rate_measure);
        if (!isEffective) {
            editor.putInt("last_measure_heart_rate", heartRate).apply();
        }
    }

    /**
     * Shows lastHeartRate if there is one, or an empty invalid state for 0, then redraws the day
     * graph from bongData. Reached from EventBus, from the handler and from onStart.
     */
    public void showHeartRateResult(BongHeartRateData bongData) {
        measureButton.setEnabled(true);
        if (circleIndicator != null) {
            if (lastHeartRate != 0) {
                circleIndicator.setHeartRate(lastHeartRate, true, 100);
            } else {
                circleIndicator.setHeartRate(0, false, 0);
            }
        }
        drawHeartRateData(bongData);
    }

    /**
     * The button stays disabled until showMeasuredRate or showHeartRateResult enables it again.
     */
    public void onMeasureStarted() {
        circleIndicator.showMeasuring();
        measureButton.setEnabled(false);
    }

    public void restoreLastRate() {
        circleIndicator.setHeartRate(lastHeartRate, true, 100);
        measureButton.setEnabled(true);

    }

    /**
     * Runs the timeout path, which already redraws lastHeartRate, then draws it once more.
     */
    public void resetMeasure() {
        onMeasureTimeout();
        showMeasuredRate(lastHeartRate, true, 100);
    }

    /**
     * Views are found through the activity rather than the fragment's own view, and the casts
     * require the host to be a BongNewActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        circleIndicator = (HeartRateCircleView) getActivity().findViewById(
                R.id.view_heart_rate_circle_indicator);

        measureButton = (Button) getActivity().findViewById(R.id.btn_heart_rate_measure);

        graph = (HeartRateGraphView) getActivity().findViewById(R.id.view_heart_rate_graph);
        measureButton.setOnClickListener(this);

        ((BongNewActivity) getActivity()).setHeartRateFragment(this);
        deviceMac = ((BongNewActivity) getActivity()).getDeviceMac();
        bongManager = BongManager2.getInstance();

        EventBus.getDefault().register(this);

        handler = new HeartRateHandler(this);
        preferences = getActivity().getSharedPreferences("Bong", Context
                .MODE_PRIVATE);
        // The editor must exist before the showMeasuredRate calls below, because the zero case
        // passes isEffective false and writes through it.
        editor = preferences.edit();

        lastHeartRate = preferences.getInt("last_measure_heart_rate", 0);
        Logger2.debug(TAG, "mLastHeartRate = " + lastHeartRate);
        // A stored 0 means nothing has been measured yet, so it is shown as an invalid reading
        // with score 0.
        if (lastHeartRate != 0) {
            showMeasuredRate(lastHeartRate, true, 100);
        } else {
            showMeasuredRate(0, false, 0);
        }
        // Registered last, after the handler and editor exist, because its callbacks use both at
        // once.
        listener = new HeartRateListener(this);
        bongManager.addHeartRateListener(listener);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A press while the manager is busy is ignored and leaves the button as it is. Only a
            // connected, idle band starts a measurement.
            case R.id.btn_heart_rate_measure:
                if (bongManager.isConnected()) {
                    if (!bongManager.isBusy()) {
                        circleIndicator.showPreparing();
                        circleIndicator.setProgress(0);
                        BongManager2.getInstance().measureHeartRate();
                        measureButton.setEnabled(false);
                        measureButton.setText(R.string.measuring);
                        // The flag stays true until HeartRateListener.onHeartRateMeasured or
                        // onMeasureTimeout clears it.
                        editor.putBoolean("heart_heart_meassure", true);
                        editor.apply();
                    }
                } else {
                    if (getActivity() != null) {
                        ToastUtil.show(getActivity(), R.string.bong_disconnected);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bong_heart_rate, container, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Mirrors onActivityCreated by removing the listener and the EventBus registration, so neither
     * calls into a destroyed view.
     */
    @Override
    public void onDestroyView() {
        circleIndicator.release();
        bongManager.removeHeartRateListener(listener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * EventBus calls this method on the main thread for each posted BongHeartRateData, matched by
     * the method name; data from any band other than deviceMac is only logged.
     */
    public void onEventMainThread(BongHeartRateData bongData) {
        if (bongData.getDeviceMac().equals(deviceMac)) {
            showHeartRateResult(bongData);

        } else {
            Log.e(TAG, "not same band!" + false + "-->(mDeviceMac.equals(bongData.getDeviceMac())");

        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a measurement is running when the fragment returns, the circle is put back into its
        // preparing state.
        if (bongManager.isBusy() && bongManager.isMeasuringHeartRate()) {
            circleIndicator.showPreparing();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing is fetched or drawn while the manager is busy. Cached data is reused only if it
        // belongs to the manager's current device and today's date; otherwise, or when there is
        // none, today's data is requested.
        if (!bongManager.isBusy()) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so March gives 2 and becomes 3 here before the
            // comparison with getMonth().
            int month = calendar.get(Calendar.MONTH) + 1;//0-11
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            BongHeartRateData bongHeartRateData = bongManager.getTodayHeartRateData();
            if (bongHeartRateData == null) {
                bongManager.requestHeartRateData(year, month, day);

            } else if (bongHeartRateData.getDeviceMac().equals(bongManager.getDeviceMac()) && bongHeartRateData
                    .getYear() == year && bongHeartRateData.getMonth() == month && bongHeartRateData
                    .getDay() == day) {
                showHeartRateResult(bongHeartRateData);
            } else {
                bongManager.requestHeartRateData(year, month, day);
            }
        }
        // The animation resumes here whether or not the manager is busy, and onStop pauses it.
        circleIndicator.resumeAnimation();

    }

    @Override
    public void onStop() {
        circleIndicator.pauseAnimation();
        super.onStop();
    }


}
