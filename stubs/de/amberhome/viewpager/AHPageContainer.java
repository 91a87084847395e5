// Small replacement of the AHViewPager library, written for this project.
package de.amberhome.viewpager;

import android.view.View;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

/** The pages of an AHViewPager, in order. */
public class AHPageContainer {
    final ArrayList<View> pages = new ArrayList<>();

    public void Initialize(BA ba) {
        pages.clear();
    }

    /**
     * The title is ignored, unlike AHViewPager, which stores it.
     */
    public void AddPage(View page, String title) {
        pages.add(page);
    }

    public int getCount() {
        return pages.size();
    }
}
