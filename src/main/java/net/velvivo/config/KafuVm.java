package net.velvivo.config;

import java.util.Locale;

/**
 * facts about the running VM and its settings.
 */
public final class KafuVm {

    private KafuVm() {
        //prevent instantiation
    }

    /**
     * @param locale the locale to ask
     * @param fallback returned if the locale has no language
     * @return the locale's language, e.g. "de", or fallback
     */
    public static String getLanguageFbk(final Locale locale, final String fallback) {
        final String language = locale.getLanguage();
        return (language.isEmpty() ? fallback : language);
    }
}
