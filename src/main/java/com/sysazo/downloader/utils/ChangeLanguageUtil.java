package com.sysazo.downloader.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.config.AppSettings;

import com.sysazo.downloader.bean.LanguageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Applies the UI language chosen in settings. The choice is stored by AppSettings.setLanguageName
 * as a LanguageItem name; any other name (the device-language label) means the device language.
 */
public class ChangeLanguageUtil {

    /**
     * The languages offered in settings, each under its own name.
     */
    public static List<LanguageItem> getSupportLanguages() {
        List<LanguageItem> list = new ArrayList<>();
        list.add(new LanguageItem("en", "English", "English"));
        list.add(new LanguageItem("es", "Español", "Spanish"));
        list.add(new LanguageItem("pt", "BR", "Português", "Portuguese"));
        list.add(new LanguageItem("fr", "Français", "French"));
        list.add(new LanguageItem("de", "Deutsch", "German"));
        list.add(new LanguageItem("it", "Italiano", "Italian"));
        list.add(new LanguageItem("ru", "Русский", "Russian"));
        list.add(new LanguageItem("tr", "Türkçe", "Turkish"));
        list.add(new LanguageItem("in", "Bahasa Indonesia", "Indonesian"));
        list.add(new LanguageItem("vi", "Tiếng Việt", "Vietnamese"));
        list.add(new LanguageItem("th", "ไทย", "Thai"));
        list.add(new LanguageItem("hi", "हिन्दी", "Hindi"));
        list.add(new LanguageItem("ar", "العربية", "Arabic"));
        list.add(new LanguageItem("ja", "日本語", "Japanese"));
        list.add(new LanguageItem("ko", "한국어", "Korean"));
        list.add(new LanguageItem("zh", "CN", "简体中文", "Chinese Simplified"));
        list.add(new LanguageItem("zh", "TW", "繁體中文", "Chinese Traditional"));
        return list;
    }

    /**
     * The locale of the chosen language, or the device locale when none is chosen.
     */
    public static Locale getSelectedLocale() {
        String name = AppSettings.getLanguageName();
        if (!TextUtils.isEmpty(name)) {
            for (LanguageItem item : getSupportLanguages()) {
                if (name.equals(item.name)) {
                    return new Locale(item.lang, item.country);
                }
            }
        }
        return Resources.getSystem().getConfiguration().locale;
    }

    /**
     * API 24 and up: a context whose resources use the chosen language.
     */
    public static Context wrapContext(Context context) {
        Locale locale = getSelectedLocale();
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLayoutDirection(locale);
        }
        return context.createConfigurationContext(configuration);
    }

    /**
     * Below API 24: switches the given context's resources to the chosen language.
     */
    public static void updateLanguage(Context context) {
        Locale locale = getSelectedLocale();
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
