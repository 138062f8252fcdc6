/*
 * Builds the operating-system screen from build values read off a newly created MainActivity
 * instance. The API level picks a release name, date, support status and icon through an if-else
 * chain, and these fill a header card. A list below pairs each label from the deviceos_array
 * resource, in order, with one entry of a six-value array. Tapping a row shows the deviceos_help
 * entry at the same position. Tapping the card shows the version title with a general help text.
 */
package com.telsavan.main.myandroid;

import android.graphics.Color;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.DeviceInfoAdapter;
import adapter.DeviceInfoItem;

import java.util.Arrays;
import java.util.List;

public class OsFragment extends Fragment {
    TextView osTextView;
    ImageView osIconView;
    /**
     * Holds osName, a space, then the release string. It is set in onCreateView before the card
     * listener that reads it is attached.
     */
    String osVersionTitle = "";
    String osName;
    String osStatus;
    String osReleaseDate;
    /**
     * Drawable or mipmap id, applied as the icon view's background.
     */
    Integer osIconRes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                  // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.oslayout, container, false);
        Integer sdkInt;
        // The API level, release, build id, build time and fingerprint all come from fields of
        // this instance rather than from Build directly.
        MainActivity m = new MainActivity();
        sdkInt = m.sdkInt;
        final String release = m.release;

        // Integer.equals with an int literal autoboxes the literal, so this compares values, not
        // references. Levels are tested from newest down, and any level above 26 or below 11
        // reaches the final else.
        if (sdkInt.equals(26)) {
            osName = "Android O";
            osReleaseDate = "不可用";
            osStatus = getString(R.string.os_supported);
            // API 26 reuses the Nougat icon.
            osIconRes = R.drawable.ic_android_nougat;
        }
        else if (sdkInt.equals(25)) {
            osName = "Nougat";
            osReleaseDate = "4 Oct 2016";
            osStatus = getString(R.string.os_supported);
            osIconRes = R.drawable.ic_android_nougat;
        }
        else if (sdkInt.equals(24)) {
            osName = "Nougat";
            osReleaseDate = "22 Aug 2016";
            osStatus = getString(R.string.os_supported);
            osIconRes = R.drawable.ic_android_nougat;
        }
        else if (sdkInt.equals(23)) {
            osName = "Marshmallow";
            osReleaseDate = "5 Oct 2015";
            osStatus = getString(R.string.os_supported);
            osIconRes = R.drawable.ic_marshmellowlogo;
        }
        else if (sdkInt.equals(22) || sdkInt.equals(21)) {
            osName = "Lollipop";
            osReleaseDate = "12 Nov 2014";
            osStatus = getString(R.string.os_supported);
            osIconRes = R.drawable.ic_lollipop;
        }
        else if (sdkInt.equals(19) || sdkInt.equals(20)) {
            osName = "KitKat";
            osReleaseDate = "31 Oct 2013";
            // KitKat is the only branch that uses the update-only status, which still shows in
            // green.
            osStatus = getString(R.string.os_updateonly);
            osIconRes = R.drawable.ic_kitkat;
        }
        else if (sdkInt.equals(16) || sdkInt.equals(17) || sdkInt.equals(18)) {
            osName = "Jelly Bean";
            osReleaseDate = "9 Jul 2012";
            osStatus = getString(R.string.os_discontinued);
            osIconRes = R.drawable.ic_jelly_bean;
        }
        else if (sdkInt.equals(14) || sdkInt.equals(15)) {
            osName = "Ice Cream Sandwich";
            osReleaseDate = "18 Oct 2011";
            osStatus = getString(R.string.os_discontinued);
            osIconRes = R.drawable.ic_icecreamsand;
        }
        else if (sdkInt.equals(11) || sdkInt.equals(12) || sdkInt.equals(13)) {
            osName = "Honeycomb";
            osReleaseDate = "22 Feb 2011";
            osStatus = getString(R.string.os_discontinued);
            // Honeycomb and the fallback use the launcher icon instead of a release logo.
            osIconRes = R.mipmap.ic_launcher;
        }
        else {
            osName = "Version Not available";
            osReleaseDate = "不可用";
            // This status is a plain literal rather than a resource, so it matches neither
            // resource check below and is shown in red.
            osStatus = "Not available";
            osIconRes = R.mipmap.ic_launcher;
        }

        osVersionTitle = osName + " " + release;
        osTextView = (TextView) rootView.findViewById(R.id.os_label);
        osTextView.setText(osVersionTitle);

        osTextView = (TextView) rootView.findViewById(R.id.os_releasedate);
        osTextView.setText(osReleaseDate);

        // osTextView is reused for a third view. From here on it points at the status view, which
        // is the one the colour branch below tints.
        osTextView = (TextView) rootView.findViewById(R.id.os_status);
        osTextView.setText(osStatus);

        // Any status other than supported or update-only turns red, which covers discontinued and
        // the fallback. The comparison is case-insensitive against the localized resource text.
        if (!osStatus.equalsIgnoreCase(getString(R.string.os_supported)) &&
                !osStatus.equalsIgnoreCase(getString(R.string.os_updateonly))) {
            osTextView.setTextColor(Color.parseColor("#ff3300"));
        }
        else {
            osTextView.setTextColor(Color.parseColor("#33cc33"));
        }

        osIconView = (ImageView) rootView.findViewById(R.id.iv_osicon);
        osIconView.setBackgroundResource(osIconRes);

        List<String> deviceosarray = Arrays.asList(getResources().getStringArray(R.array.deviceos_array));
        final String buildtime = String.valueOf(m.buildTime);

        // Entry i of deviceos_array labels osData[i]. That array must hold no more than these six
        // entries, or the index in the loop below runs out of bounds.
        String[] osData = {release, osName, String.valueOf(sdkInt), m.buildId, buildtime, m.fingerprint};
        int i = 0;
        ListView osList = (ListView) rootView.findViewById(R.id.os_list);
        // The adapter gets the application context. Items are added after it is attached to the
        // list.
        DeviceInfoAdapter osArrayAdapter = new DeviceInfoAdapter(getContext().getApplicationContext(),
                R.layout.deviceinfolayout);
        osList.setAdapter(osArrayAdapter);
        for (String s : deviceosarray) {
            osArrayAdapter.addItem(new DeviceInfoItem(s, osData[i]));
            i++;
        }

        osList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // Reads from the clicked row's own views, so the title matches exactly what that
                // row displays.
                String infoValue = ((TextView) convertView.findViewById(R.id.deviceinfo_value)).getText().toString();
                String infoName = ((TextView) convertView.findViewById(R.id.deviceinfo)).getText().toString();
                List<String> deviceoshelparr = Arrays.asList(getResources().getStringArray(R.array.deviceos_help));
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setTitle(infoName + ": " + infoValue);
                // position indexes deviceos_help directly, so that array must line up with
                // deviceos_array.
                builder.setMessage(deviceoshelparr.get(position));
                builder.setPositiveButton("OK", null);
                builder.show();

            }

        });
        // The card dialog reuses osVersionTitle, which already holds the name plus release.
        CardView cardView = (CardView) rootView.findViewById(R.id.card_view);
        cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setTitle(osVersionTitle);
                builder.setMessage(getString(R.string.os_help_version));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
        return rootView;
    }
}
