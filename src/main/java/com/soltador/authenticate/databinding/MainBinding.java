/*
 * Gives the main screen direct access to its bottom navigation, menu image, toolbar and view
 * pager, which the subclass looks up and passes in once.
 */
package com.soltador.authenticate.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainBinding extends ViewDataBinding {
   public final BottomNavigationView bottomNavigation;
   public final ImageView imgMenu;
   public final Toolbar toolbar;
   public final ViewPager viewPager;

   /**
    * The base call receives a count of observed fields, which the subclass passes as zero.
    */
   protected MainBinding(Object localFieldData, View rootView, int localFieldCount, BottomNavigationView bottomNavigation, ImageView imgMenu, Toolbar toolbar, ViewPager viewPager) {
      super(localFieldData, rootView, localFieldCount);
      this.bottomNavigation = bottomNavigation;
      this.imgMenu = imgMenu;
      this.toolbar = toolbar;
      this.viewPager = viewPager;
   }
}
