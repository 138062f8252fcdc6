package com.telsavan.main.myandroid.cpulive;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Reads the CPU's cores and cpu0's current frequency from sysfs.
 */
public class CpuReader {
    /** The sysfs folder of the CPUs. */
    File cpuFolder = new File("/sys/devices/system/cpu");
    /** cpu0's current frequency in MHz, as of the last refresh; 0 where sysfs does not tell it. */
    public int currentFrequency;

    public CpuReader(Context context) {
    }

    /** The number of cores as a label, such as "8 Cores". */
    public String getCoreName() {
        // The whole name must match, so cpufreq and cpuidle are not counted as cores.
        File[] cores = cpuFolder.listFiles(file -> Pattern.matches("cpu[0-9]+", file.getName()));
        // Falls back to the processors the runtime sees when sysfs cannot be listed or holds no
        // cores.
        int count = cores != null && cores.length > 0 ? cores.length : Runtime.getRuntime().availableProcessors();
        return count + (count == 1 ? " Core" : " Cores");
    }

    /** Reads cpu0's scaling_cur_freq (kHz) anew. */
    public void refresh() {
        File file = new File(cpuFolder, "cpu0/cpufreq/scaling_cur_freq");
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // 1800000 kHz gives 1800 MHz; an empty file or a bad number ends in the catch.
            currentFrequency = Integer.parseInt(reader.readLine().trim()) / 1000;
        } catch (IOException | RuntimeException e) {
            currentFrequency = 0;
        }
    }
}
