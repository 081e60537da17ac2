// Stand-in for the BottomBar library (com.roughike.bottombar), written for this project with only the members the app calls.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;

/**
 * A row of tabs read from the XML named by the bb_tabXmlResource attribute:
 * {@code <tabs><tab id="@+id/.." title=".." icon="@drawable/.."/>...</tabs>}.
 * No tab is selected at first. Selecting a tab other than the current one (click or
 * selectTabAtPosition) calls the listener with its id; registering the listener calls nothing.
 */
public class BottomBar extends LinearLayout {

    private OnTabSelectListener listener;
    private int actual = -1;
    private boolean ocultarBadges;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{res.getIdentifier("bb_tabXmlResource", "attr", context.getPackageName())});
        int xml = a.getResourceId(0, 0);
        a.recycle();
        try (XmlResourceParser parser = res.getXml(xml)) {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "tab".equals(parser.getName())) {
                    int titulo = parser.getAttributeResourceValue(null, "title", 0);
                    BottomBarTab tab = new BottomBarTab(context, parser.getAttributeResourceValue(null, "id", 0),
                            titulo != 0 ? res.getText(titulo) : parser.getAttributeValue(null, "title"),
                            parser.getAttributeResourceValue(null, "icon", 0));
                    tab.setOnClickListener(v -> selectTabAtPosition(indexOfChild(v), true));
                    addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bb_tabXmlResource", e);
        }
    }

    public int getTabCount() {
        return getChildCount();
    }

    public BottomBarTab getTabAtPosition(int posicion) {
        return (BottomBarTab) getChildAt(posicion);
    }

    public BottomBarTab getTabWithId(int id) {
        return findViewById(id);
    }

    public void setBadgesHideWhenActive(boolean ocultar) {
        ocultarBadges = ocultar;
        marcar(actual);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Marks the tab as the current one without calling the listener. */
    public void setDefaultTabPosition(int posicion) {
        marcar(posicion);
    }

    public void selectTabAtPosition(int posicion, boolean animar) {
        if (posicion == actual) {
            return;
        }
        marcar(posicion);
        if (listener != null) {
            listener.onTabSelected(getChildAt(posicion).getId());
        }
    }

    private void marcar(int posicion) {
        actual = posicion;
        for (int i = 0; i < getChildCount(); i++) {
            getTabAtPosition(i).setActivo(i == posicion, ocultarBadges);
        }
    }
}
