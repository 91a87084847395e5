// Small replacement of the AHViewPager library, written for this project.
package de.amberhome.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

import java.util.Locale;

/**
 * Shows the pages of an AHPageContainer one at a time, each filling the pager, and raises
 * <event>_PageChanged(position) when another page is shown.
 */
public class AHViewPager {
    private BA ba;
    private String eventName;
    private AHPageContainer container;
    private FrameLayout layout;
    private int currentPage;

    public void Initialize2(BA ba, AHPageContainer container, String eventName) {
        this.ba = ba;
        this.container = container;
        this.eventName = eventName.toLowerCase(Locale.ROOT);
        Context context = ba.activity != null ? ba.activity : BA.applicationContext;
        // A plain FrameLayout with no swiping, unlike the library's ViewPager, so pages change
        // only through GotoPage.
        layout = new FrameLayout(context);
        for (int i = 0; i < container.getCount(); i++) {
            View page = container.pages.get(i);
            layout.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            page.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        currentPage = 0;
    }

    public View getObject() {
        return layout;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page; smooth slides it in from the side it comes from. */
    public void GotoPage(int position, boolean smooth) {
        // An out-of-range position is ignored here, whereas Android's ViewPager clamps it to the
        // first or last page.
        if (position < 0 || position >= container.getCount() || position == currentPage)
            return;
        View oldPage = container.pages.get(currentPage), newPage = container.pages.get(position);
        oldPage.setVisibility(View.INVISIBLE);
        newPage.setVisibility(View.VISIBLE);
        if (smooth && layout.getWidth() > 0) {
            int from = position > currentPage ? layout.getWidth() : -layout.getWidth();
            TranslateAnimation slide = new TranslateAnimation(from, 0, 0, 0);
            slide.setDuration(250);
            newPage.startAnimation(slide);
        }
        currentPage = position;
        ba.raiseEvent(this, eventName + "_pagechanged", position);
    }
}
