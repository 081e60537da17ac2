// Stand-in for the BottomBar library (com.roughike.bottombar), written for this project with only the members the app calls.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
