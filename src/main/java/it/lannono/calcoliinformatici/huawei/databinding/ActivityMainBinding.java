/*
 * inflate builds activity_main with no parent, checks that navigation_view is present, and casts
 * the root to DrawerLayout. getRoot then returns that same DrawerLayout.
 */
package it.lannono.calcoliinformatici.huawei.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import it.lannono.calcoliinformatici.huawei.R;

/** View binding of layout activity_main. */
public final class ActivityMainBinding implements ViewBinding {
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;

    private ActivityMainBinding(DrawerLayout drawerLayout, NavigationView navigationView) {
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }

    @Override
    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the caller must attach the root itself, for
        // example through setContentView.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        // Looks up navigation_view under the root.
        NavigationView navigationView = ViewBindings.findChildViewById(root, R.id.navigation_view);
        if (navigationView == null) {
            // The message carries the full resource name of the missing id.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.navigation_view));
        }
        // A layout whose root is not a DrawerLayout makes this cast throw ClassCastException.
        return new ActivityMainBinding((DrawerLayout) root, navigationView);
    }
}
