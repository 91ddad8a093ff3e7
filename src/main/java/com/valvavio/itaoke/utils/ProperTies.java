/*
 * Loads the API key pair from the bundled asset file into a fresh Properties object on every call,
 * with no caching. CountSign calls it once per request.
 */
package com.valvavio.itaoke.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The API keys, read from assets/appConfig.properties (app_key, app_secret).
 */
public class ProperTies {

    public static Properties getProperties(Context context) {
        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open("appConfig.properties");
            properties.load(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
