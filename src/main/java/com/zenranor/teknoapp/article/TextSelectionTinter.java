/*
 * Tints a TextView's text selection in the given color. It sets a faint highlight of that color,
 * then uses reflection to reach the view's private editor and swap each selection handle drawable
 * for a tinted copy. Any exception thrown during the reflective steps is swallowed, so the
 * highlight still applies while the remaining handles stay as they were.
 */
package com.zenranor.teknoapp.article;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.TextView;

import java.lang.reflect.Field;

final class TextSelectionTinter {
    static void tintSelectionHandles(Context context, TextView textView, int color) {
        // Alpha 40 of 255 keeps the RGB but makes the highlight about 16% opaque; for example,
        // 0xFFFF0000 becomes 0x28FF0000.
        textView.setHighlightColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));

        // Tint the selection handles through the private fields of the TextView's editor
        try {
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            if (!fEditor.isAccessible())
                fEditor.setAccessible(true);

            Object editor = fEditor.get(textView);
            Class<?> eClass = editor.getClass();

            // handleNames and resNames are matched by index: left, right, then center.
            final String[] handleNames = {
                    "mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter"};
            final String[] resNames = {
                    "mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes"};

            Field fField;
            Field fRes;
            Drawable drawable;
            for (int i = 0; i < 3; i++) {
                fField = eClass.getDeclaredField(handleNames[i]);
                if (!fField.isAccessible())
                    fField.setAccessible(true);

                drawable = (Drawable) fField.get(editor);

                // A handle that has not been built yet is null, so it is loaded from the resource
                // id that the TextView keeps in the matching field.
                if (drawable == null) {
                    fRes = TextView.class.getDeclaredField(resNames[i]);
                    if (!fRes.isAccessible())
                        fRes.setAccessible(true);

                    int res = fRes.getInt(textView);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        drawable = context.getDrawable(res);
                    else
                        drawable = context.getResources().getDrawable(res);
                }

                if (drawable != null) {
                    // Mutating first means the color filter changes only this drawable, not others
                    // that share its state.
                    drawable = drawable.mutate();
                    drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    // The tinted drawable is written back so the editor draws it, including one
                    // freshly loaded from a resource.
                    fField.set(editor, drawable);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
