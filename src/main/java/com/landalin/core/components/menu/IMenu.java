/*
 * Menu operations: build, hide, expand, refresh, and a central-view click listener.
 */
package com.landalin.core.components.menu;

import android.view.View;

public interface IMenu {
    void create();
    void hide();
    void setCentralViewClickListener(View.OnClickListener listener);
    void update();
    void expand();
}
