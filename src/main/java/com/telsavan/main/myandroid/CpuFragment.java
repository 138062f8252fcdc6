/*
 * Reads memory totals from the system and CPU details saved as JSON in shared preferences, then
 * shows them on one screen. getTotalMemory and getAvailableMemory both return megabytes.
 * onCreateView derives used memory from the two, formats each figure as MB or GB, and draws the
 * used share as an animated pie. Saved CPU fields are paired by position with labels from a string
 * array and fed into a list. Tapping a row opens help text taken from a parallel array at the same
 * index.
 */
package com.telsavan.main.myandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import androidx.cardview.widget.CardView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.DeviceInfoAdapter;
import adapter.DeviceInfoItem;

import animation.PieAnimation;
import animation.PieView;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CpuFragment extends Fragment {
    String totalMemoryText;
    String freeMemoryText;
    String usedMemoryText;
    String memorySizeText;
    long totalMemory;
    /**
     * Static, so it is shared by every instance and overwritten on each onCreateView.
     */
    public static long usedMemory;
    //获取可用内存
    public long getAvailableMemory() {
        // The result is whole megabytes from integer division, so 1,610,612,736 bytes gives 1536.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = (mi.availMem / (1024 * 1024));
        return availableMegs;
    }

    //获取总内存
    public long getTotalMemory() {
        long mTotal;
        // ICE_CREAM_SANDWICH_MR1 is API 15. Newer systems report totalMem in bytes, while older
        // ones read the figure from /proc/meminfo.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) this.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
             mTotal = mi.totalMem;

             totalMemory = mTotal / (1024 * 1024);

        }else{
            String    path    = "/proc/meminfo";
            String    firstLine = null;
            try
            {
                RandomAccessFile randomAccessFile = new RandomAccessFile(path, "r");
                // Only the first line is read. It holds the total in kB, for example "MemTotal:
                // 2048000 kB".
                firstLine = randomAccessFile.readLine(); // meminfo
                randomAccessFile.close();

                // Removing every non-digit leaves "2048000", which divided by 1024 gives 2000 MB.
                Pattern p = Pattern.compile("\\D+");
                Matcher m = p.matcher(firstLine);
                String   result = m.replaceAll("");

                mTotal = Integer.parseInt(result);
                totalMemory = mTotal/1024; //单位M
            }
            catch (IOException e)

            {

                // On a read failure, totalMemory keeps its previous value, which is 0 on the first
                // call.
                e.printStackTrace();
            }
        }

        return totalMemory;
    }

    TextView value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.cpulayout, container, false);
        long Tmemory=  getTotalMemory();
        long Amemory = getAvailableMemory();
        usedMemory = Tmemory - Amemory;
        // Above 9999 MB a figure is shown in GB using a divisor of 1000. The total is rounded, so
        // 11800 shows as 12 GB. Free and used memory truncate, so 10500 shows as 10 GB.
        if(Tmemory>9999){
            totalMemoryText = String.valueOf(Math.round(Tmemory/1000F)) + " GB";
        }else
            totalMemoryText = String.valueOf(Tmemory) + " MB";

        if(Amemory>9999){
            freeMemoryText = String.valueOf(Amemory/1000) + " GB";
        }else
        freeMemoryText =  String.valueOf(Amemory) + " MB";

        if(usedMemory>9999){
            usedMemoryText = String.valueOf(usedMemory/1000) + " GB";
        }else
            usedMemoryText = String.valueOf(usedMemory) + " MB";


        // One field is reused for three different views, each set right after lookup.
        value = (TextView) rootView.findViewById(R.id.memory_used_value );
        value.setText(usedMemoryText);

        value = (TextView) rootView.findViewById(R.id.freemb_value);
        value.setText(freeMemoryText);

        value = (TextView) rootView.findViewById(R.id.total_value);
        value.setText(totalMemoryText);


        PieView pieView = (PieView) rootView.findViewById(R.id.pieView);

        // Float division gives the used share. For example, 2500 of 3800 is about 65.8%, which
        // becomes a pie angle of about 236.8 degrees.
        float percentage = (float) usedMemory/Tmemory*100F;
        pieView.setPercentage(percentage);
        pieView.setPieAngle((percentage/100)*360);
        PieAnimation animation = new PieAnimation(pieView);
        animation.setDuration(1000); // This is the duration of the animation in millis
        pieView.startAnimation(animation);

        pieView.setMainBackgroundColor(getResources().getColor(R.color.piebackground));
        pieView.setPercentageBackgroundColor(getResources().getColor(R.color.colorTheme));
        pieView.setTextColor(getResources().getColor(R.color.colorTheme));


        SharedPreferences sharedPref;
        Map<String, String> map = new HashMap<>();
        // The preference holds a JSON object of string values under cpu_map. The empty-object
        // default leaves the map empty, so every lookup below returns null.
        sharedPref = getContext().getApplicationContext().getSharedPreferences("CPUVariables", Context.MODE_PRIVATE);
        if (sharedPref != null) {

            try {
                String jsonString = sharedPref.getString("cpu_map", (new JSONObject()).toString());
                JSONObject jsonObject = new JSONObject(jsonString);
                Iterator<String> keysItr = jsonObject.keys();
                while (keysItr.hasNext()) {
                    String key = keysItr.next();
                    // This local shadows the field. A non-string value fails the cast, and the
                    // catch keeps only the keys read before it.
                    String value = (String) jsonObject.get(key);
                    map.put(key, value);
                }
            }catch(Exception e)
                  {

                      e.printStackTrace();
                  }


        }
        // A lower threshold than the one above. A total of 3800 MB shows as 4 GB, while 400 shows
        // as 400 MB.
        if(Tmemory>512){
            memorySizeText = String.valueOf(Math.round(Tmemory/1000F)) + " GB";
        }else
        memorySizeText = String.valueOf(Tmemory) + " MB";

        // Only SERIAL has a fallback. Every other missing key yields null in the details below.
        String serial = (map.get("SERIAL")!= null) ? map.get("SERIAL"): "未知";

        List<String> deviceinfo = Arrays.asList(getResources().getStringArray(R.array.devicecpu_array));
        // These 12 values match devicecpu_array by position. That array must not have more
        // entries, because the loop below indexes this one with the same counter.
        String[] deviceinfo_detail = {map.get("CPU_NAME"), map.get("CPU_CORE"), memorySizeText, totalMemoryText,map.get("ABI"),map.get("CPU_VARIANT"), serial,
                 map.get("CPU_IMPLEMENTER"),map.get("CPU_PART"), map.get("CPU_REVISION"), map.get("HARDWARE"),map.get("FEATURES")};
        ListView listView = (ListView)  rootView.findViewById(R.id.cpu_list);

        DeviceInfoAdapter adapter = new DeviceInfoAdapter(getContext().getApplicationContext(), R.layout.deviceinfolayout);
        listView.setAdapter(adapter);

        int count = 0;
        Iterator<String> iterator = deviceinfo.iterator();
        while (iterator.hasNext()){
            adapter.addItem(new DeviceInfoItem(iterator.next(), deviceinfo_detail[count++]));
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView d = (TextView) view.findViewById(R.id.deviceinfo_value);
                String title = d.getText().toString();
                TextView d2 = (TextView) view.findViewById(R.id.deviceinfo);
                title = d2.getText().toString() + ": " + title;

                // The help text is looked up by the clicked position, so devicecpu_help must
                // follow the same order as devicecpu_array.
                List<String> deviceinfo_help = Arrays.asList(getResources().getStringArray(R.array.devicecpu_help));

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);


                builder.setTitle(title);

                String msg = deviceinfo_help.get(position);


                builder.setMessage(msg);

                builder.setPositiveButton("好", null);
                builder.show();

            }
        });



        CardView cardView = (CardView) rootView.findViewById(R.id.card_view);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);


                    builder.setTitle("CPU概述");

                    String msg = getString(R.string.cpu_help);

                    builder.setMessage(msg);

                    builder.setPositiveButton("OK", null);
                    builder.show();

            }
        });



        return rootView;
    }


}
