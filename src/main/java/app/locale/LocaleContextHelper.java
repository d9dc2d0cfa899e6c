package app.locale;

import android.app.Application;
import android.content.Context;

/**
 * Every method delegates to LocaleUtils.wrapWithLocale. That returns the same context when its
 * locale already matches the saved one.
 */
public class LocaleContextHelper {

    public LocaleContextHelper(Application application) {

    }

    /**
     * Wrap the context passed in with a Locale wrapper.
     * @param context The context to wrap
     * @return A wrapped context.
     */
    public Context wrapContext(Context context) {
        return LocaleUtils.wrapWithLocale(context);
    }

    /**
     * Wrap the base context with a Locale wrapper.
     * @param baseContext The context to wrap
     * @return A wrapped context that contains the saved locale.
     */
    public Context wrapBaseContext(Context baseContext) {
        return LocaleUtils.wrapWithLocale(baseContext);
    }

    /**
     * Wrap the application context with a locale wrapper; the wrapped context is discarded.
     * @param applicationContext The context to wrap
     */
    public void applyLocale(Context applicationContext) {
        LocaleUtils.wrapWithLocale(applicationContext);
    }
}
