/*
 * Shows the device's current connection on one screen. A static helper classifies the active
 * network into a comma-separated pair of connection kind and generation, and onCreateView splits
 * that pair into two labels. When the kind is Wi-Fi, it also reads the IP address, BSSID, SSID and
 * link speed from WifiManager and reveals the block that holds them. Each of the seven value
 * labels then gets a click listener that opens a dialog titled with its label and current value,
 * plus a help string resource. All values are read once, while the view is created, so the screen
 * does not update if connectivity changes later.
 */
package com.telsavan.main.myandroid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The seven TextView fields are bound and filled in onCreateView. The click listeners reach the
 * same views again through rootView by id, not through these fields.
 */
public class NetworkFragment extends Fragment {
    View rootView;
    TextView connectionStatusView;
    TextView dataTypeView;
    TextView networkTypeView;
    TextView ipAddressView;
    TextView macAddressView;
    TextView ssidView;
    TextView linkSpeedView;
    /**
     * Dotted-quad form of the Wi-Fi address. It is assigned only in the Wi-Fi branch of
     * onCreateView and stays null otherwise.
     */
    private String ipAddress;

    /**
     * Returns a "kind,generation" pair that callers split on the comma, or the single literal
     * "未连接" when there is no active or connected network. That literal has no second part, so
     * callers must test for it before splitting.
     */
    public static String getNetworkType(Context context) {
        String networkType = "?,?";
        NetworkInfo networkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The null test comes first because getActiveNetworkInfo returns null when no network is
        // active. The short-circuit keeps isConnected from being called on null.
        if ((networkInfo == null) || (!networkInfo.isConnected()))
            networkType = "未连接";
        else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            networkType = "WIFI,WIFI";
        else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
            switch (networkInfo.getSubtype()) {
                // Java picks default only when no case label matches, even though it is written
                // first. It yields a two-part value, so the caller's split still gives two
                // entries.
                default:
                    networkType = "未知," + "未知";
                    break;
                // Mobile subtypes are grouped by generation through fall-through. For example,
                // NETWORK_TYPE_EDGE ends at "MOBILE,2G" and NETWORK_TYPE_HSPA ends at "MOBILE,3G".
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    networkType = "MOBILE,2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    networkType = "MOBILE,3G";
                    break;
                // LTE is the last case, so it needs no break. Any case added after it would need
                // one.
                case TelephonyManager.NETWORK_TYPE_LTE:
                    networkType = "MOBILE,4G";
            }
        return networkType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.networklayout, container, false);
        connectionStatusView = (TextView) rootView.findViewById(R.id.batteryinfo_value);
        dataTypeView = (TextView) rootView.findViewById(R.id.textView2);
        networkTypeView = (TextView) rootView.findViewById(R.id.battery_power_source_value);
        ipAddressView = (TextView) rootView.findViewById(R.id.battery_temperature_value);
        macAddressView = (TextView) rootView.findViewById(R.id.battery_voltage_value);
        ssidView = (TextView) rootView.findViewById(R.id.battery_status_value);
        linkSpeedView = (TextView) rootView.findViewById(R.id.network_linkspeed_value);

        String netInfo = getNetworkType(getActivity());
        // The comparison must use the exact literal that getNetworkType returns for the
        // disconnected case. In that branch, only the status view gets text.
        if (netInfo.equalsIgnoreCase("未连接")) {
            connectionStatusView = (TextView) rootView.findViewById(R.id.batteryinfo_value);
            connectionStatusView.setText("未连接");
        } else {
            // A connected type that is neither Wi-Fi nor mobile, such as ethernet, gives "?,?".
            String[] parts = netInfo.split(",");
            // The status is set as a literal here rather than taken from the split pair.
            connectionStatusView.setText("已连接");

            // Example: "MOBILE,4G" splits into "MOBILE" for the data-type view and "4G" for the
            // network-type view.
            dataTypeView.setText(parts[0].trim());
            networkTypeView.setText(parts[1].trim());

            // Only this branch fills the address, MAC, SSID and link-speed views and makes their
            // container visible. On mobile connections they keep what the layout gives them.
            if (parts[0].trim().equalsIgnoreCase("WIFI")) {
                WifiManager wm = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm.getConnectionInfo();
                int ip = wi.getIpAddress();
                // The lowest byte becomes the first octet, and >> binds tighter than &, so each
                // term is (ip >> n) & 0xFF. Example: 0x0101A8C0 gives 192.168.1.1. The mask also
                // removes the sign bits that >> 24 copies in for negative values.
                this.ipAddress = String.format("%d.%d.%d.%d",

                        ip & 0xFF, ip >> 8 & 0xFF, ip >> 16 & 0xFF, ip >> 24 & 0xFF);
                // The map only carries four strings from WifiInfo to the views below. The keys
                // used in put must match the ones used in get.
                Map<String, String> data = new HashMap<>();
                data.put("SSID", wi.getSSID());
                data.put("IP Address", "" + this.ipAddress);
                // The BSSID, which is the access point's hardware address, fills the MAC view; the
                // device's own address is not used.
                data.put("MAC Address", wi.getBSSID());
                // WifiInfo reports link speed in Mbps. For example, 72 becomes "72Mbps", with no
                // space.
                data.put("LinkSpeed", wi.getLinkSpeed() + "Mbps");
                RelativeLayout networkLayer = (RelativeLayout) rootView.findViewById(R.id.network_layer);
                networkLayer.setVisibility(View.VISIBLE);
                ipAddressView.setText(data.get("IP Address"));
                macAddressView.setText(data.get("MAC Address"));
                ssidView.setText(data.get("SSID"));
                linkSpeedView.setText(data.get("LinkSpeed"));
            }
        }
        // Each listener looks up its label and value views by id when clicked, so the dialog title
        // shows the text present at that moment, such as "<label>: 已连接". The OK button has no
        // listener of its own, so tapping it only dismisses the dialog.
        connectionStatusView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String statusLabelValue = ((TextView) rootView.findViewById(R.id.batteryinfo))
                        .getText().toString();
                String statusValue = ((TextView) rootView.findViewById(R.id.batteryinfo_value))
                        .getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setTitle(statusLabelValue + ": " + statusValue);
                builder.setMessage(getString(R.string.network_status_help));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });

        // Same pattern for the data-type value. Its label is the view with id textView, and its
        // help text is network_datatype_help.
        dataTypeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String statusLabelValue = ((TextView) rootView.findViewById(R.id.textView))
                        .getText().toString();
                String statusValue = ((TextView) rootView.findViewById(R.id.textView2))
                        .getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setTitle(statusLabelValue + ": " + statusValue);
                builder.setMessage(getString(R.string.network_datatype_help));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });


        // Shows the network-type value with the network_nettype_help text.
        networkTypeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String statusLabelValue = ((TextView) rootView.findViewById(R.id.battery_power_source))
                        .getText().toString();
                String statusValue = ((TextView) rootView.findViewById(R.id.battery_power_source_value))
                        .getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setTitle(statusLabelValue + ": " + statusValue);
                builder.setMessage(getString(R.string.network_nettype_help));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });


        // Shows the IP value with network_ip_help. On non-Wi-Fi connections, the value is whatever
        // the layout holds.
        ipAddressView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String statusLabelValue = ((TextView) rootView.findViewById(R.id.battery_temperature))
                        .getText().toString();
                String statusValue = ((TextView) rootView.findViewById(R.id.battery_temperature_value))
                        .getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setTitle(statusLabelValue + ": " + statusValue);
                builder.setMessage(getString(R.string.network_ip_help));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });


        // Shows the BSSID value set in the Wi-Fi branch, with network_mac_help.
        macAddressView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String statusLabelValue = ((TextView) rootView.findViewById(R.id.battery_voltage))
                        .getText().toString();
                String statusValue = ((TextView) rootView.findViewById(R.id.battery_voltage_value))
                        .getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setTitle(statusLabelValue + ": " + statusValue);
                builder.setMessage(getString(R.string.network_mac_help));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });


        // Shows the SSID value with network_ssid_help.
        ssidView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String statusLabelValue = ((TextView) rootView.findViewById(R.id.battery_status))
                        .getText().toString();
                String statusValue = ((TextView) rootView.findViewById(R.id.battery_status_value))
                        .getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setTitle(statusLabelValue + ": " + statusValue);
                builder.setMessage(getString(R.string.network_ssid_help));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });


        // Shows the link-speed value, including its "Mbps" suffix, with network_link_help.
        linkSpeedView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String statusLabelValue = ((TextView) rootView.findViewById(R.id.network_linkspeed))
                        .getText().toString();
                String statusValue = ((TextView) rootView.findViewById(R.id.network_linkspeed_value))
                        .getText().toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                        R.style.AppCompatAlertDialogStyle);
                builder.setTitle(statusLabelValue + ": " + statusValue);
                builder.setMessage(getString(R.string.network_link_help));
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });
        return rootView;
    }
}
