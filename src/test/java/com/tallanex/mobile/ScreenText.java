/*
 * Renders a view tree as indented text: a line for each shown view with a resolvable id name or
 * text and for each shown leaf, two spaces per printed level.
 */
package com.tallanex.mobile;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Prints a screen as text: each shown view with its id name and its text. */
public final class ScreenText {

    private ScreenText() {
    }

    public static String of(Activity activity) {
        return "=== " + activity.getClass().getSimpleName() + " ===\n" + of(activity.getWindow().getDecorView());
    }

    public static String of(View root) {
        StringBuilder out = new StringBuilder();
        append(root, 0, out);
        return out.toString();
    }

    private static void append(View view, int depth, StringBuilder out) {
        // A view that isn't VISIBLE is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        if (view.getId() != View.NO_ID) {
            try {
                // Ids set in code have no resource entry, so the lookup throws and the id is left
                // out.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
                // an id made in code
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        boolean group = view instanceof ViewGroup;
        // A group with no id name and no text prints no line, so layout wrappers add nothing.
        if (line.length() > 0 || !group) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName()).append(line).append('\n');
        }
        if (group) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                // Children indent one level deeper only below a printed group; under an unprinted
                // one they keep its depth.
                append(parent.getChildAt(i), line.length() > 0 ? depth + 1 : depth, out);
            }
        }
    }
}
