/*
 * Reports which of 25 hardware and software features the device has, as a tappable list with a
 * help dialog per row. Each feature has its own String field that starts at "不支持". onCreateView
 * asks PackageManager (or, for fingerprint, FingerprintManagerCompat) about each feature and
 * switches the matching fields to "可用". It then copies the fields into an array whose order pairs
 * them with the titles in features_array. A tap on a row reads that row's title and value from its
 * views and takes the help text at the same position from features_help.
 */
package com.telsavan.main.myandroid;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.fragment.app.Fragment;

import adapter.DeviceInfoAdapter;
import adapter.DeviceInfoItem;

import java.util.Arrays;
import java.util.List;

public class FeatureFragment extends Fragment {

    /**
     * These are instance fields, so they keep their values if onCreateView runs again on the same
     * fragment. The checks below only ever change them from "不支持" to "可用", never back.
     */
    String wifiSupport = "不支持";
    String wifiDirectSupport = "不支持";
    String bluetoothSupport = "不支持";
    String bluetoothLeSupport = "不支持";
    String gpsSupport = "不支持";
    String nfcSupport = "不支持";
    String microphoneSupport = "不支持";
    String cameraFlashSupport="不支持";
    String usbHostSupport="不支持";
    String usbAccessorySupport="不支持";
    String multitouchSupport="不支持";
    String lowLatencyAudioSupport="不支持";
    String audioOutputSupport="不支持";
    String fingerprintSupport="不支持";
    String frontCameraSupport="不支持";
    String infraredSupport="不支持";
    String gamepadSupport="不支持";
    String hifiSensorSupport="不支持";
    String printSupport="不支持";
    String cdmaSupport="不支持";
    String gsmSupport="不支持";
    String appWidgetsSupport="不支持";
    String proAudioSupport="不支持";
    String sipVoipSupport="不支持";
    String sipSupport="不支持";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.featurelayout, container, false);

        // Each check is independent, so their order here has no effect on the result. Only the
        // order of featuresValue below decides which row shows which result.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI))
            wifiSupport = "可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT))
            wifiDirectSupport = "可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH))
            bluetoothSupport = "可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            bluetoothLeSupport = "可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC))
            nfcSupport = "可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS))
            gpsSupport = "可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE))
            microphoneSupport = "可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            cameraFlashSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT))
            frontCameraSupport="可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST))
            usbHostSupport="可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY))
            usbAccessorySupport="可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH))
            multitouchSupport="可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY))
            lowLatencyAudioSupport="可用";
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT))
            audioOutputSupport="可用";
        // Unlike the other checks, this one goes through FingerprintManagerCompat rather than
        // PackageManager, so its result is whatever isHardwareDetected() returns.
        if(FingerprintManagerCompat.from(getContext()).isHardwareDetected())
            fingerprintSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR))
            infraredSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_GAMEPAD))
            gamepadSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_HIFI_SENSORS))
            hifiSensorSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_PRINTING))
            printSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA))
            cdmaSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM))
            gsmSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS))
            appWidgetsSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_PRO))
            proAudioSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SIP))
            sipSupport="可用";
        if(getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_SIP_VOIP))
            sipVoipSupport="可用";

        // The number of titles in this resource, not the length of featuresValue, decides how many
        // times the loop below runs.
        List<String> deviceInfo = Arrays.asList(getResources().getStringArray(R.array.features_array));
        // The order here differs from the checks above and must match features_array entry for
        // entry; for example, position 5 is cameraFlashSupport and position 7 is
        // microphoneSupport. The loop indexes this array by the resource's position, so
        // features_array may hold at most these 25 entries.
        final String[] featuresValue = {wifiSupport, wifiDirectSupport, bluetoothSupport, bluetoothLeSupport,gpsSupport, cameraFlashSupport,frontCameraSupport,microphoneSupport, nfcSupport,usbHostSupport,usbAccessorySupport,multitouchSupport, lowLatencyAudioSupport,audioOutputSupport,proAudioSupport, infraredSupport,gamepadSupport,hifiSensorSupport, printSupport,cdmaSupport,gsmSupport, fingerprintSupport, appWidgetsSupport,sipSupport, sipVoipSupport};

        final ListView deviceInfoListView = (ListView) v.findViewById(R.id.device_list);
        // One adapter instance backs the list; rows are appended to it in the loop below after it
        // is attached.
        DeviceInfoAdapter deviceInfoAdapter = new DeviceInfoAdapter(getActivity().getApplicationContext(), R.layout.deviceinfolayout);
        deviceInfoListView.setAdapter(deviceInfoAdapter);

        // i counts resource entries, so title n is paired with featuresValue[n].
        int i = 0;
        for (String s : deviceInfo) {
            deviceInfoAdapter.addItem(new DeviceInfoItem(s, featuresValue[i]));
            i++;
        }

        deviceInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View customView, int i, long l) {
                // Title and value come from the tapped row's views, so the dialog title repeats
                // exactly what the row displays.
                String valueText = ((TextView) customView.findViewById(R.id.deviceinfo_value)).getText().toString();
                String titleText = ((TextView) customView.findViewById(R.id.deviceinfo)).getText().toString();
                // The help array is loaded again on every tap rather than once per view.
                List<String> deviceInfoHelp = Arrays.asList(getResources().getStringArray(R.array.features_help));

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
                builder.setTitle(titleText + ": " + valueText);
                // The click position picks the help text, so features_help must keep the same
                // order as features_array.
                builder.setMessage(deviceInfoHelp.get(i));
                builder.setPositiveButton("OK", null);
                // The OK button has no listener, so pressing it just dismisses the dialog.
                builder.show();
            }
        });
        return v;
    }
}
