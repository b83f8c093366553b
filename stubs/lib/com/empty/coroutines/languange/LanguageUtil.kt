// Stand-in for LanguageUtil (com.empty.coroutines.languange, a private library of the app's
// makers): a context whose configuration carries the locale of the given language tag
// ("zh", "en", "zh-hant", ...), or the given context when the language is empty.
package com.empty.coroutines.languange

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageUtil {

    fun attachBaseContext(context: Context, language: String): Context {
        if (language.isEmpty()) return context
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.forLanguageTag(language))
        return context.createConfigurationContext(configuration)
    }
}
