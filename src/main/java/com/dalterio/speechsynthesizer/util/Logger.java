/*
 * Static logger that prints to logcat and, once setLogPath has been called, also appends each line
 * with a timestamp to one of two files it alternates between by size. Each level method prints
 * when the configured level is at or below its own, or when logcat reports the tag loggable at
 * DEBUG. With the default ERROR level, only error() prints otherwise. All settings live in static
 * fields shared by every caller.
 */
package com.dalterio.speechsynthesizer.util;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {

    private static String tag = "";

    /**
     * Holds an android.util.Log priority, from VERBOSE (lowest) to ERROR (highest); a lower value
     * lets more of the level methods through.
     */
    private static int logLevel = android.util.Log.ERROR;

    private static String logPath;

    private static int maxLogSizeMb = 2;

    private static boolean useSecondFile = false;


    /**
     * Set the log level
     */
    public static void setLogLevel(int logLevel) {
        Logger.logLevel = logLevel;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setTag(String tag) {
        Logger.tag = tag;
    }

    public static void setLogPath(String path) {
        Logger.logPath = path;
    }

    public static void setMaxLogSizeMb(int maxLogSizeMb) {
        Logger.maxLogSizeMb = maxLogSizeMb;
    }

    public static void verbose(String msg) {

        if (logLevel <=  android.util.Log.VERBOSE || Log.isLoggable(tag, Log.DEBUG)) {
            printVerbose(tag + "|" + getCallerLocation(), msg);
        }
    }

    public static void debug(String msg) {
        if (logLevel <=  android.util.Log.DEBUG || Log.isLoggable(tag, Log.DEBUG)) {
            printDebug(tag + "" + getCallerLocation(), msg);
        }
    }

    public static void info(String msg) {
        if (logLevel <= android.util.Log.INFO || Log.isLoggable(tag, Log.DEBUG)) {
            printInfo(tag + "|" + getCallerLocation(), msg);
        }
    }

    public static void warn(String msg) {
        if (logLevel <= android.util.Log.WARN || Log.isLoggable(tag, Log.DEBUG)) {
            printWarn(tag + "|" + getCallerLocation(), msg);
        }
    }

    public static void error(String msg) {
        if (logLevel <= android.util.Log.ERROR || Log.isLoggable(tag, Log.DEBUG)) {
            printError(tag + "|" + getCallerLocation(), msg);
        }
    }

    public static void printVerbose(String tag, String msg) {
        android.util.Log.v(tag, msg);
        writeToFile(tag + "\t" + msg);
    }

    public static void printDebug(String tag, String msg) {
        android.util.Log.d(tag, msg);
        writeToFile(tag + "\t" + msg);
    }

    public static void printInfo(String tag, String msg) {
        android.util.Log.i(tag, msg);
        writeToFile(tag + "\t" + msg);
    }

    public static void printWarn(String tag, String msg) {
        android.util.Log.w(tag, msg);
        writeToFile(tag + "\t" + msg);
    }

    public static void printError(String tag, String msg) {
        android.util.Log.e(tag, msg);
        writeToFile(tag + "\t" + msg);
    }

    // write to file
    private static void writeToFile(String str) {
        if (logPath == null) {
            return;
        }

        File file = new File(logPath + (useSecondFile ? "_1" : "") + ".log");
        long size = file.length();

        // When the current file reaches the limit, the flag flips and the other file is truncated
        // before writing. With the default limit, reaching 2,097,152 bytes in path.log switches to
        // an emptied path_1.log, and the next fill switches back. The limit uses int arithmetic,
        // so it stays in range only for values below 2048.
        if (size >= maxLogSizeMb * 1024 * 1024) {
            useSecondFile = !useSecondFile;

            PrintWriter pw = null;
            try {
                pw = new PrintWriter(logPath + (useSecondFile ? "_1" : "") + ".log");
                pw.print("");
            } catch (FileNotFoundException e) {
            } finally {
                if (pw != null) {
                    pw.close();
                }
            }

        }

        BufferedWriter writer = null;
        try {
            // The file is reopened in append mode and closed for each line, and write errors are
            // ignored so that logging never throws.
            writer = new BufferedWriter(new FileWriter(logPath + (useSecondFile ? "_1" : "") + ".log", true));
            writer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS", Locale.US).format(new Date())
                    + "\t" + str + "\n");
        } catch (IOException e) {
        } finally {
            try {
                if (writer != null) writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // use Java stack trace get file name and line number
    private static String getCallerLocation() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Reads a fixed frame depth of the current stack, so the reported file and line name the
        // intended caller only while the call chain from the logging methods keeps the same number
        // of frames.
        return stack[4].getFileName() + ":" + stack[4].getLineNumber();
    }



}
