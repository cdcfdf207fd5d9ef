/*
 * Chooses and loads the native player library that fits the device CPU. readCpuInfo scans
 * /proc/cpuinfo, sets the shared static cpuArchitecture as a side effect and returns the whole
 * text. getCpuFeatures maps that architecture, plus feature words found in the text, to a features
 * code. selectLibraryName turns the code into libraryName, and loadLibrary runs this chain and
 * passes the name to FSNativeLibraryLoader. cpuArchitecture keeps its ARMv6 default when no
 * architecture line is found.
 */
package com.gallafen.nplayer.natives;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;

public class TNLibraryLoader {

  public interface CPUConst {

    String CPU_ARMV5 = "arm_v5";
    String CPU_ARMV6 = "arm_v6";
    String CPU_ARMV7 = "arm_v7";
    String CPU_ARMV7_NEON = "arm_v7_neon";
    
    int CPU_ARCHITECTURE_ARMV5 = 0x0005;
    int CPU_ARCHITECTURE_ARMV6 = 0x0006;
    int CPU_ARCHITECTURE_ARMV7 = 0x0007;
    int CPU_ARCHITECTURE_OTHERS = 0x0008;
    
    int CPU_FEATURES_ARMV5 = 0x0000a;
    int CPU_FEATURES_ARMV6 = 0x0000b;
    int CPU_FEATURES_ARMV6_VFP = 0x000c;
    int CPU_FEATURES_ARMV7_VFP = 0x000d;
    int CPU_FEATURES_ARMV7_VFP3 = 0x000e;
    int CPU_FEATURES_ARMV7_NEON = 0x000f;
    int CPU_FEATURES_OTHERS = 0x0010;    
  }

  public static int cpuArchitecture = CPUConst.CPU_ARCHITECTURE_ARMV6;
  public static String libraryName;

  /**
   * Returns the file's lines joined without separators, or null if reading fails.
   */
  public static String readCpuInfo() {
    String cpuInfos = null;
    try {
      @SuppressWarnings("resource")
      BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
      StringBuilder stringBuilder = new StringBuilder();
      String line;
      while ((line = bufferedReader.readLine()) != null) {
        if (line.contains("CPU architecture")) {
          // A matching line without a colon throws here, and the catch below then yields null.
          String[] infos = line.split(":", 2);
          // The digit tests run in order and the first match wins: a value of 7 gives ARMV7, while
          // 8 matches none of them and gives OTHERS.
          if (infos[1].contains("5")) {
            cpuArchitecture = CPUConst.CPU_ARCHITECTURE_ARMV5;
          } else if (infos[1].contains("6")) {
            cpuArchitecture = CPUConst.CPU_ARCHITECTURE_ARMV6;
          } else if (infos[1].contains("7")) {
            cpuArchitecture = CPUConst.CPU_ARCHITECTURE_ARMV7;
          } else {
            cpuArchitecture = CPUConst.CPU_ARCHITECTURE_OTHERS;
          }
        }
        stringBuilder.append(line);
      }
      bufferedReader.close();
      cpuInfos = stringBuilder.toString();
    } catch (Exception e) {
      Log.e("LibraryLoader", "getCPUInfos() obtain cpu info error:" + e.toString());
    }

    return cpuInfos;
  }

  /**
   * Falls back to ARMv6 with VFP when the CPU info cannot be read.
   */
  public static int getCpuFeatures() {
    String cpuInfos = readCpuInfo();
    int cpuFeatures = CPUConst.CPU_FEATURES_ARMV6_VFP;
    if (null != cpuInfos) {
      switch (cpuArchitecture) {
      case CPUConst.CPU_ARCHITECTURE_ARMV5:
        cpuFeatures = CPUConst.CPU_FEATURES_ARMV5;
        break;
      case CPUConst.CPU_ARCHITECTURE_ARMV6:
        // This substring test also matches longer words such as vfpv3.
        if (cpuInfos.contains("vfp")) {
          cpuFeatures = CPUConst.CPU_FEATURES_ARMV6_VFP;
        } else {
          cpuFeatures = CPUConst.CPU_FEATURES_ARMV6;
        }
        break;
      case CPUConst.CPU_ARCHITECTURE_ARMV7:
        // NEON is tested first; without it, vfpv3 gives VFP3 and anything else gives plain VFP.
        if (cpuInfos.contains("neon")) {
          cpuFeatures = CPUConst.CPU_FEATURES_ARMV7_NEON;
        } else if (cpuInfos.contains("vfpv3")) {
          cpuFeatures = CPUConst.CPU_FEATURES_ARMV7_VFP3;
        } else {
          cpuFeatures = CPUConst.CPU_FEATURES_ARMV7_VFP;
        }
        break;
      case CPUConst.CPU_ARCHITECTURE_OTHERS:
        cpuFeatures = CPUConst.CPU_FEATURES_OTHERS;
      }
    }
    return cpuFeatures;
  }

  public static void selectLibraryName() {
    int cpuFeatures = getCpuFeatures();
    // Only the NEON code selects the NEON build; every other code, including OTHERS, selects
    // tnplayer_arm.
    switch (cpuFeatures) {
    case CPUConst.CPU_FEATURES_ARMV7_NEON:
      libraryName = "tnplayer_armv7neon";
      break;
    default:
      libraryName = "tnplayer_arm";
    }
  }

  public static void loadLibrary() {
    try {
      selectLibraryName();
      // The boolean result is not passed on, so a load failure shows only in
      // FSNativeLibraryLoader's log.
      FSNativeLibraryLoader.loadLibrary(libraryName);
    } catch (Exception e) {
      Log.i("LibraryLoader", "loadLibrary() load library failure");
    }
  }
  
}
