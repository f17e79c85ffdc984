/*
 * Gives typed access to the second phone's main screen views: a toolbar, a FrameLayout container
 * and a BottomNavigationView, each stored once in a final field by the constructor.
 * FragmentNavSecondPhoneMainBindingImpl supplies them from slots 1 to 3 and passes zero observed
 * fields.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_nav_second_phone_main (normally generated): the second phone's main screen: toolbar, tab container and bottom tabs.
 */
public abstract class FragmentNavSecondPhoneMainBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final BottomNavigationView bottomNavigation;

    protected FragmentNavSecondPhoneMainBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, FrameLayout fragmentContainer, BottomNavigationView bottomNavigation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
        this.bottomNavigation = bottomNavigation;
    }
}
