/*
 * Runs a staged "fast charge" toggle on a circular progress bar and shows the current battery
 * status. Tapping the bar starts one of two AsyncTasks, chosen by isStart. The start task counts
 * from 1 to 101, and at two random steps applies the user's stored choices to stop other apps'
 * background processes and to turn off Bluetooth and Wi-Fi, then sets isStart. The stop task
 * counts back down to 0 and clears it. A battery-change receiver reads isStart to pick the
 * charging label, and each task re-registers that receiver when it ends so the label refreshes at
 * once.
 */
package com.calvetec.fastchargenew2019.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetec.fastchargenew2019.R;
import com.calvetec.fastchargenew2019.service.FastChargerService;
import com.calvetec.fastchargenew2019.utils.BannerAds;
import com.calvetec.fastchargenew2019.utils.ChargerSetting;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.android.gms.ads.AdView;

import java.util.List;
import java.util.Random;

@SuppressLint("StaticFieldLeak")
public class FastChargingFragment extends Fragment {

    private View customView;
    /**
     * True from the end of a start run until the end of a stop run. It is written only in
     * onPostExecute, so it keeps its value while a run is counting.
     */
    private Boolean isStart = false;
    private CircleProgressBar fastChargerProgressBar;
    private TextView tvChargingStatus;
    private ImageView imgChargingStatus;
    private CheckBox ckbAutoRun;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(customView, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        customView = inflater.inflate(R.layout.fast_charging_fragment, container, false);
        initView();
        return customView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the hosting activity in initView, so it is unregistered
        // from that activity here.
        getActivity().unregisterReceiver(batteryReceiver);
    }

    private void initView() {
        fastChargerProgressBar = customView.findViewById(R.id.fast_charger_progress);
        tvChargingStatus = customView.findViewById(R.id.tvChargingStatus);
        imgChargingStatus = customView.findViewById(R.id.imgChargingStatus);
        ckbAutoRun = customView.findViewById(R.id.ckbAutoRun);

        AdView mAdView = customView.findViewById(R.id.adView);
        BannerAds.getInstance().loadBanner(mAdView);

        fastChargerProgressBar.setProgressFormatter(new CircleProgressBar.ProgressFormatter() {
            @Override
            public CharSequence format(int progress, int max) {
                // 101 is where the start task ends, so a finished start run shows Stop, and 0 is
                // where the stop task ends, showing Start. Any value in between shows a
                // percentage, for example 42 shows "42%".
                if (progress == 101) {
                    return "Stop";
                } else if (progress == 0) {
                    return "Start";
                } else {
                    return progress + "%";
                }
            }
        });
        fastChargerProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFastCharger();
            }
        });
        try {
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // at once and the status text is filled in without waiting for a change. Any failure
            // is swallowed.
            getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
        }

        ckbAutoRun.setChecked(ChargerSetting.getInstance(getContext()).getAutoRun());
        ckbAutoRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((CheckBox) view).isChecked();
                if (checked)
                    ChargerSetting.getInstance(getContext()).saveAutoRun(true);
                else
                    ChargerSetting.getInstance(getContext()).saveAutoRun(false);

            }
        });


    }

    private void startFastCharger() {
        // false runs the fill up to 101; true runs the drain back down to 0.
        if (isStart) {
            new stopFastCharger().execute();
        } else {
            new doFastCharger().execute();
        }
    }

    private class doFastCharger extends AsyncTask<Void, Integer, Void> {
        /**
         * Current step, reset in onPreExecute on the UI thread and then advanced only inside
         * doInBackground.
         */
        int mPro;

        @Override
        protected void onPreExecute() {
            mPro = 0;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Random random = new Random();
            // nextInt(21) + 15 gives a step in 15..35 and nextInt(17) + 80 gives 80..96. The
            // process step therefore always comes before the radio step, and both fall inside the
            // loop's 1..101 range.
            int backgroundProcessesStep = random.nextInt((35 - 15) + 1) + 15;
            int wifiBluetoothStep = random.nextInt((96 - 80) + 1) + 80;
            // 101 passes of 64 ms plus two 356 ms pauses take about 7.2 seconds (6464 + 712 ms).
            // The last value published is 101, which the formatter shows as Stop.
            while (mPro < 101) {
                mPro++;
                if (mPro == backgroundProcessesStep) {
                    setupBackgroundProcesses();
                    try {
                        Thread.sleep(356);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (mPro == wifiBluetoothStep) {
                    setupWifiBluetooth();
                    try {
                        Thread.sleep(356);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                publishProgress(mPro);
                try {
                    Thread.sleep(64);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            fastChargerProgressBar.setProgress(values[0]);
            // Each update makes the bar unclickable, so a second tap cannot start another task
            // while this one counts. onPostExecute makes it clickable again.
            fastChargerProgressBar.setClickable(false);

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            fastChargerProgressBar.setClickable(true);
            isStart = true;
            try {
                // Unregistering and registering again makes the sticky battery broadcast arrive
                // anew, so the label is redrawn under the new isStart value.
                getActivity().unregisterReceiver(batteryReceiver);
                getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } catch (Exception e) {
            }
        }
    }

    private class stopFastCharger extends AsyncTask<Void, Integer, Void> {
        int mPro;

        @Override
        protected void onPreExecute() {
            // Starting at 101 makes the first published value 100 and the last 0, shown as Start.
            // 101 steps of 38 ms take about 3.8 seconds.
            mPro = 101;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            while (mPro > 0) {
                    mPro--;
                    publishProgress(mPro);
                try {
                    Thread.sleep(38);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            fastChargerProgressBar.setProgress(values[0]);
            fastChargerProgressBar.setClickable(false);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            fastChargerProgressBar.setClickable(true);
            isStart = false;
            try {
                getActivity().unregisterReceiver(batteryReceiver);
                getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            } catch (Exception e) {
            }
        }
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback when the extra is missing. It matches no case, so the views stay
            // as they were.
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    tvChargingStatus.setText(getResources().getString(R.string.batteryStatus_unk));
                    imgChargingStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_power_black_24dp));
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    // Only the charging state depends on isStart: it shows the fast-charge label
                    // after a start run and the plain charging label otherwise.
                    if (isStart) {
                        tvChargingStatus.setText(getResources().getString(R.string.batteryStatus_fast));
                        imgChargingStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_battery_charging_80_black_24dp));
                    } else {
                        tvChargingStatus.setText(getResources().getString(R.string.batteryStatus_in));
                        imgChargingStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_power_black_24dp));
                    }
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    tvChargingStatus.setText(getResources().getString(R.string.batteryStatus_out));
                    imgChargingStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_power_black_24dp));
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    tvChargingStatus.setText(getResources().getString(R.string.batteryStatus_full));
                    imgChargingStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_battery_alert_black_24dp));
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    tvChargingStatus.setText(getResources().getString(R.string.batteryStatus_out));
                    imgChargingStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_power_black_24dp));
                    break;
                default:
                    break;
            }
        }
    };

    public void setupBackgroundProcesses() {
        try {
            // Acts only when the stored setting read through FastChargerService is on. Any
            // exception is swallowed, so a failure here does not stop the progress run.
            if (FastChargerService.readSttKillProcess(getContext())) {
                killBackgroundProcesses();
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("WifiManagerLeak")
    public void setupWifiBluetooth() {
        try {
            if (FastChargerService.readSttBL(getContext())) {
                // getDefaultAdapter returns null on devices without Bluetooth, hence the check.
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    adapter.disable();
                }
            }
            // Wi-Fi is turned off only if the stored setting is set, on every Android version.
            if (FastChargerService.readSttWF(getContext())) {
                WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(false);
            }

        } catch (Exception e) {
        }
    }

    public void killBackgroundProcesses() {
        try {
            PackageManager packageManager = getActivity().getPackageManager();
            // Flag 0 asks for the installed applications with no extra data. Every package other
            // than this app's own is passed to killBackgroundProcesses.
            List<ApplicationInfo> list = packageManager.getInstalledApplications(0);
            ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            for (ApplicationInfo applicationInfo : list) {
                if (!applicationInfo.packageName.equals(getActivity().getPackageName())) {
                    am.killBackgroundProcesses(applicationInfo.packageName);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Animates the bar between 0 and 100 and flips isStart immediately. From stopped it fills over
     * 25 seconds; from started it empties over 5 seconds.
     */
    private void simulateProgress() {
        ValueAnimator simulation;
        long duration = 0;
        if (isStart) {
            duration = 5000;
            simulation = ValueAnimator.ofInt(100, 0);
            isStart = false;

        } else {
            duration = 25000;
            simulation = ValueAnimator.ofInt(0, 100);
            isStart = true;

        }
        simulation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                fastChargerProgressBar.setProgress(value);
            }
        });

        simulation.setDuration(duration);
        simulation.start();
    }
}
