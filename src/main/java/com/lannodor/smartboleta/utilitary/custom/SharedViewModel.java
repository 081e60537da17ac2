/*
 * ViewModel holding one ItemOnboarding slot: select stores an item on the main thread, as
 * LiveData.setValue requires, and getSelected returns the same holder as read-only LiveData so
 * every observer sees each new selection.
 */
package com.lannodor.smartboleta.utilitary.custom;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SharedViewModel extends ViewModel {
    private final MutableLiveData<ItemOnboarding> selected = new MutableLiveData<>();

    public void select(ItemOnboarding item) {
        selected.setValue(item);
    }

    public LiveData<ItemOnboarding> getSelected() {
        return selected;
    }
}
