/*
 * Shows internal and external storage usage as used, free and total text plus animated pie charts,
 * with a help dialog on each card. Internal figures come from StatFs on the data directory.
 * External figures come from running the mount command, keeping read-write vold volumes other than
 * the primary external storage path, and calling StatFs on one of them. If external storage is not
 * mounted, or any step of the external path throws, the external card is hidden and the error card
 * shown. The internal card is filled either way. formatSize turns each byte count into text with a
 * KB, MB or GB unit.
 */
package com.telsavan.main.myandroid;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import androidx.cardview.widget.CardView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import animation.PieAnimation;
import animation.PieView;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Locale;

public class MemoryFragment extends Fragment {

    /**
     * The view fields and the external byte and block fields are assigned only inside
     * onCreateView.
     */
    TextView internalUsedValue, internalFreeValue, internalTotalValue, externalUsedValue, externalFreeValue, externalTotalValue;
    CardView errorCard, externalCard;
    long externalTotalBytes, externalFreeBytes;
    long blockSize = 0, blockCount = 0, availableBlocks = 0;

    public static boolean isExternalStorageMounted() {
        // True only when the state equals MEDIA_MOUNTED exactly, so a read-only mount counts as
        // not mounted here.
        return Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED );
    }

    public static long getInternalFreeBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are cast to long before multiplying because StatFs returns them as int. For
        // example, 4096-byte blocks times 1,000,000 available blocks is 4,096,000,000, which is
        // beyond the int maximum of 2,147,483,647.
        long bytesAvailable = (long)stat.getBlockSize() * (long)stat.getAvailableBlocks();
        return bytesAvailable;
    }

    public static long getInternalTotalBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Same long multiplication as above, using the total block count instead of the available
        // one.
        long bytesAvailable = (long)stat.getBlockSize() * (long)stat.getBlockCount();
        return bytesAvailable;
    }

    public static HashSet<String> getMountedStoragePaths() {
        //变量 results用于保存所存有的外部存储器挂载完毕的设备路径
        HashSet<String> results = new HashSet<String>();
        //执行 mount 命令获取所有已经挂载的设备信息
        String mounts = "";
        try {
            String s;
            final ProcessBuilder builder = new ProcessBuilder();
            builder.command("mount");
            // Error output is merged into the same stream, so it is read and split into lines
            // along with the mount list.
            builder.redirectErrorStream(true);
            final Process process = builder.start();
            // The output is read to its end before the process is waited on, so a long mount
            // list cannot fill the pipe; it is collected in 1024-byte chunks, and any failure
            // leaves mounts empty, so the method then returns an empty set.
            final InputStream in = process.getInputStream();
            final byte[] re = new byte[1024];
            int count;
            while((count = in.read(re)) != -1){
                // Each chunk is decoded on its own with the platform default charset.
                s = new String(re, 0, count);
                mounts += s;
            }
            in.close();
            process.waitFor();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // An empty mounts string splits into a single empty line, which matches nothing, so the
        // set stays empty.
        String[] lines = mounts.split("\n");
        for (String line : lines) {
            // Lines containing asec, in any letter case, are dropped before the pattern check.
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                // 匹配由 vold 挂载、可读写的常见文件系统
                if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                    // Tokens are split on single spaces. Take "/dev/block/vold/179:65
                    // /mnt/media_rw/sdcard1 vfat rw 0 0": the first token contains vold and is
                    // skipped, and "/mnt/media_rw/sdcard1" becomes "/mnt/sdcard1" and then
                    // "/storage/sdcard1". Tokens that do not start with "/" are ignored.
                    String[] parts = line.split(" ");
                    for (String part : parts) {
                        if (part.startsWith("/"))
                            if (!part.toLowerCase(Locale.US).contains("vold")
                                    ) {
                                // 去掉路径中的 /media_rw，并将 mnt 替换为 storage
                                String storagePath = part.replace("/media_rw",
                                        "");
                                // replace swaps every occurrence of "mnt" in the path, not only a
                                // leading directory name.
                                storagePath = storagePath
                                        .replace("mnt", "storage");
                                // The HashSet keeps a path once even if several mount lines yield
                                // it.
                                results.add(storagePath);
                            }

                    }
                }
            }
        }

        if (!results.isEmpty()){
            // Removing the primary external storage path leaves only the other volumes. If that
            // path is not in the set, nothing changes.
            results.remove((Environment.getExternalStorageDirectory().getPath()));
        }
        return results;
    }

    // 小于 1024 字节时不带单位，返回 "0.0"
    public static String formatSize(long bytes) {
        String retStr = null;
        double size = 0;
        int rate = 1024;
        // Each step divides by 1024 and moves up one unit, stopping at GB, so a 2 TB value is
        // shown as "2048.0 GB".
        if (bytes >= rate) {
            retStr = (" KB");
            size = (double) bytes / rate;
            if (size >= rate) {
                retStr = (" MB");
                size /= rate;
                if (size >= rate) {
                    retStr = (" GB");
                    size /= rate;
                }
            }
        }

        // Rounds to two decimals. For example, 1,500,000 bytes is 1464.84 KB, then 1.4305 MB,
        // giving "1.43 MB". 5,368,709,120 bytes divides down to exactly 5 GB, giving "5.0 GB".
        StringBuilder builder = new StringBuilder(Double.toString(Math.round(size * 100) / 100.0));
        if (retStr != null)
            builder.append(retStr);
        return builder.toString();
    }


   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
       View v = inflater.inflate(R.layout.memorylayout, container, false);

       // The used text and the internal pie use these captured values, while the total and free
       // text below come from fresh calls to the same methods.
       long internalTotal = getInternalTotalBytes();
       long internalFree = getInternalFreeBytes();
       String internalTotalText = formatSize(getInternalTotalBytes());
       String internalFreeText = formatSize(getInternalFreeBytes());
       String internalUsedText = formatSize(internalTotal-internalFree);

       externalCard = (CardView) v.findViewById(R.id.card_view_cpu);
       errorCard = (CardView) v.findViewById(R.id.card_view_error);
       if(isExternalStorageMounted()) {
           try {
               HashSet<String> paths = getMountedStoragePaths();
               StatFs statFs = null;

               // After the loop, statFs refers to the last path the HashSet yields; HashSet
               // iteration order is not specified. If the set is empty, statFs stays null, the
               // calls below throw, and the catch shows the error card.
               for(Object path : paths)
               {
                   String p = path.toString();
                   statFs = new StatFs(p);
               }

               // The long getters exist from API 18. Older releases use the int getters, whose
               // results widen to long when stored in the fields.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                   blockSize = statFs.getBlockSizeLong();
                   blockCount = statFs.getBlockCountLong();
                   availableBlocks = statFs.getAvailableBlocksLong();
               } else {
                   blockSize = statFs.getBlockSize();
                   blockCount = statFs.getBlockCount();
                   availableBlocks = statFs.getAvailableBlocks();
               }

               // Both factors are long fields, so the products are computed in long.
               externalTotalBytes = blockCount*blockSize;
               externalFreeBytes = availableBlocks*blockSize;

               String externalTotalText = formatSize(externalTotalBytes);
               String externalFreeText = formatSize(externalFreeBytes);
               String externalUsedText = formatSize(externalTotalBytes-externalFreeBytes);

               externalUsedValue = (TextView) v.findViewById(R.id.memory_used_value1);
               externalUsedValue.setText(externalUsedText);
               externalFreeValue = (TextView) v.findViewById(R.id.memory_free_value1);
               externalFreeValue.setText(externalFreeText);
               externalTotalValue = (TextView) v.findViewById(R.id.memory_total_value1);
               externalTotalValue.setText(externalTotalText);

               PieView externalPieView = (PieView) v.findViewById(R.id.pieView1);

               // Used share in percent: 32 GB total with 8 GB free gives 24 / 32 * 100 = 75.
               float externalPercentage = (float) ((externalTotalBytes-externalFreeBytes)) / (float) externalTotalBytes * 100;
               externalPieView.setPercentage(externalPercentage);

               // Converts the percentage to degrees of the pie, so 75 percent becomes 270.
               float angle = externalPercentage / 100 * 360;
               externalPieView.setPieAngle(angle);
               PieAnimation pieAnimationExternal = new PieAnimation(externalPieView);
               // The duration is in milliseconds, so the pie fills over one second.
               pieAnimationExternal.setDuration(1000);
               externalPieView.startAnimation(pieAnimationExternal);

               externalPieView.setMainBackgroundColor(getResources().getColor(R.color.piebackground));
               externalPieView.setPercentageBackgroundColor(getResources().getColor(R.color.colorTheme));
               externalPieView.setTextColor(getResources().getColor(R.color.colorTheme));


           } catch (Exception e) {
               // Any exception from the external block lands here, including a failing StatFs on a
               // parsed path, and swaps the external card for the error card.
               externalCard.setVisibility(View.GONE);
               errorCard.setVisibility(View.VISIBLE);
           }
       }else{
           // The same swap happens when external storage is not in the mounted state, so the mount
           // command is never run.
           externalCard.setVisibility(View.GONE);
           errorCard.setVisibility(View.VISIBLE);
       }

       internalUsedValue = (TextView) v.findViewById(R.id.memory_used_value);
       internalUsedValue.setText(internalUsedText);
       internalFreeValue = (TextView) v.findViewById(R.id.memory_free_value);
       internalFreeValue.setText(internalFreeText);
       internalTotalValue = (TextView) v.findViewById(R.id.memory_total_value);
       internalTotalValue.setText(internalTotalText);

       PieView internalPieView = (PieView) v.findViewById(R.id.pieView);


       // Same used-percentage formula as the external pie, using the internal values captured at
       // the start.
       float percentage = (float) ((internalTotal-internalFree)) / (float) internalTotal * 100;
       internalPieView.setPercentage(percentage);

       float angle = percentage / 100 * 360;
       internalPieView.setPieAngle(angle);
       PieAnimation pieAnimation = new PieAnimation(internalPieView);
       pieAnimation.setDuration(1000);
       internalPieView.startAnimation(pieAnimation);

       internalPieView.setMainBackgroundColor(getResources().getColor(R.color.piebackground));
       internalPieView.setPercentageBackgroundColor(getResources().getColor(R.color.colorTheme));
       internalPieView.setTextColor(getResources().getColor(R.color.colorTheme));

       // This is the internal storage card; tapping it shows the shared memory_help text.
       CardView card_view = (CardView) v.findViewById(R.id.card_view);
       card_view.setOnClickListener(new View.OnClickListener() {
          @Override
           public void onClick(View view) {
              AlertDialog.Builder builder;
              builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
              builder.setTitle("Internal Memory Overview");
              builder.setMessage(getString(R.string.memory_help));
              builder.setPositiveButton("OK", null);
              builder.show();

           }
      });

       // card_view_cpu is the same view as externalCard, so this listener is attached even when
       // that card was hidden above. Both cards show memory_help and differ only in their dialog
       // title.
       CardView card_view_cpu = (CardView) v.findViewById(R.id.card_view_cpu);
       card_view_cpu.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               AlertDialog.Builder builder;
               builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
               builder.setTitle("External Memory Overview");
               builder.setMessage(getString(R.string.memory_help));
               builder.setPositiveButton("OK", null);
               builder.show();
           }
       });



        return v;
    }


}
