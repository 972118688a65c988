/*
 * Starts AppMetrica analytics, with automatic activity tracking, when the application starts,
 * using the API key from resources.
 */
package com.drarelix.horror_3_difference;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

public class MyApp extends Application
{

    @Override
    public void onCreate() {
        super.onCreate();

        String apiKey = getResources().getString(R.string.app_metrika_api_key);
        // An empty key leaves analytics off entirely.
        if (apiKey.length() == 0) {
            return ;
        }

        YandexMetricaConfig.Builder builder = YandexMetricaConfig.newConfigBuilder(apiKey);
        YandexMetrica.activate(getApplicationContext(), builder.build());
        YandexMetrica.enableActivityAutoTracking(this);
    }
}
