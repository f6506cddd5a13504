/*
 * Reads and writes java.util.Properties files in a chosen encoding, UTF-8 by default. Every read
 * goes through loadProperties, which yields an empty Properties when the file or its parent folder
 * is missing or loading fails, so callers never receive null. writeProperty is a
 * read-modify-write: it loads the whole file, sets one key and rewrites the file.
 */
package com.peltelin.driver.util;

import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public final class PropertiesUtils {

    private PropertiesUtils() {
    }

    public static Properties loadProperties(String path) {
        return loadProperties(path, "utf-8");
    }

    @SuppressLint("NewApi")
    public static Properties loadProperties(String path, String encoding) {
        Properties result = new Properties();
        try {
            File file = new File(path);
            // The absolute path is used so a relative path still has a parent to check.
            final String parentPath = file.getAbsoluteFile().getParent();
            File parent = new File(parentPath);
            if (!parent.exists()) {
                return result;
            }
            if (!file.exists()) {
                return result;
            }
            Reader reader = new InputStreamReader(
                    new FileInputStream(file), encoding);
            result.load(reader);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String readPropertyUtf8(String path, String name) {
        return readProperty(path, "utf-8", name);
    }

    public static String readProperty(String path, String encoding, String name) {
        Properties properties = loadProperties(path, encoding);
        // Null when the key is absent or the file could not be read.
        return properties.getProperty(name);
    }

    public static void writePropertyUtf8(String path, String name,
                                         String value) {
        writeProperty(path, "utf-8", name, value);
    }

    @SuppressLint("NewApi")
    public static void writeProperty(String path, String encoding, String name,
                                     String value) {
        try {
            Properties properties = loadProperties(path, encoding);

            // A null name or value throws NullPointerException from Properties; only IOException
            // is caught here.
            properties.setProperty(name, value);

            // Opening the stream truncates the file, so the other keys survive only because they
            // were loaded above. A missing parent folder makes this throw, and the exception is
            // caught and printed.
            Writer writer = new OutputStreamWriter(new FileOutputStream(path),
                    encoding);

            properties.store(writer, "");

            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static HashMap<String, String> readPropertiesMap(String path) {
        return readPropertiesMap(path, "utf-8");
    }

    /**
     * A missing or unreadable file gives an empty map.
     */
    public static HashMap<String, String> readPropertiesMap(String path, String encoding) {
        HashMap<String, String> result = new HashMap<>();

        Properties properties = loadProperties(path, encoding);
        Enumeration<?> names = properties.propertyNames();
        while (names.hasMoreElements()) {
            String key = (String) names.nextElement();

            result.put(key, properties.getProperty(key));
        }
        return result;
    }
}
