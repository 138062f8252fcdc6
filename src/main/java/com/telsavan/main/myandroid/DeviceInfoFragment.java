/*
 * Builds a list of device identity values (manufacturer, model, hardware, serial, Android ID,
 * screen size, build user and host) and shows a help dialog for the tapped row. Row titles come
 * from the deviceinfo_array resource and values from a parallel Java array, paired by position.
 * Help texts come from deviceinfo_help by that same position.
 */
package com.telsavan.main.myandroid;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import adapter.DeviceInfoAdapter;
import adapter.DeviceInfoItem;

import java.util.Arrays;
import java.util.List;

public class DeviceInfoFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.homelayout, container, false);

        String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int fullHeight = displayMetrics.heightPixels;
        int fullWidth = displayMetrics.widthPixels;
        // Height comes first: a 1080-wide, 2340-high display gives "2340 * 1080 " followed by the
        // home_pixel text.
        String resolution = fullHeight + " * " + fullWidth+" "+getString(R.string.home_pixel);

        List<String> deviceInfo = Arrays.asList(getResources().getStringArray(R.array.deviceinfo_array));
        // The order must match deviceinfo_array entry for entry, because the loop below indexes
        // this array by the resource's position. A resource with more than these 11 entries would
        // run past its end.
        final String[] deviceValue = {Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.BOARD, Build.HARDWARE, Build.SERIAL, androidId, resolution, Build.BOOTLOADER, Build.USER, Build.HOST};

        final ListView deviceInfoListView = (ListView) v.findViewById(R.id.device_list);
        DeviceInfoAdapter deviceInfoAdapter = new DeviceInfoAdapter(getActivity().getApplicationContext(), R.layout.deviceinfolayout);
        deviceInfoListView.setAdapter(deviceInfoAdapter);

        // i is the position in deviceInfo, so title n is paired with deviceValue[n].
        int i = 0;
        for (String s : deviceInfo) {
            deviceInfoAdapter.addItem(new DeviceInfoItem(s, deviceValue[i]));
            i++;
        }

        deviceInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View customView, int i, long l) {
                // Title and value are read back from the tapped row's own views, not from the
                // adapter.
                String valueText = ((TextView) customView.findViewById(R.id.deviceinfo_value)).getText().toString();
                String titleText = ((TextView) customView.findViewById(R.id.deviceinfo)).getText().toString();
                List<String> deviceInfoHelp = Arrays.asList(getResources().getStringArray(R.array.deviceinfo_help));

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
                builder.setTitle(titleText + ": " + valueText);
                // The click position i selects the help text, so deviceinfo_help must keep its
                // entries in the same order as the rows.
                builder.setMessage(deviceInfoHelp.get(i));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
        return v;
    }

}
