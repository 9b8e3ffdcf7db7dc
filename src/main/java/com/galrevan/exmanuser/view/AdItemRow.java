/*
 * Contract for a list row that builds its own view and reports a type index used for view
 * recycling.
 */
package com.galrevan.exmanuser.view;

import android.view.View;

public interface AdItemRow {
    View getView(View view, int position);
    int getViewType();
}
