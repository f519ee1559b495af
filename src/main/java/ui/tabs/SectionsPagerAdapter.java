/*
 * Supplies one FragmentListaCalcoli page per group, with each tab titled from the group's name
 * resource.
 */
package ui.tabs;

import android.content.Context;

import androidx.core.os.BundleKt;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import it.Bratatix.calcoliinformatici.ui.various.FragmentListaCalcoli;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public final List<Scheda> items;

    public SectionsPagerAdapter(Context context, List<Scheda> list, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.items = list;
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = new FragmentListaCalcoli();
        // The fragment receives only its tab index under TAB_POSITION and must look up its group
        // from that index.
        fragment.setArguments(BundleKt.bundleOf(new kotlin.Pair<>("TAB_POSITION", i)));
        return fragment;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        // The page count follows the list's current size.
        return this.items.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final CharSequence getPageTitle(int i) {
        String string = this.context.getString(this.items.get(i).resIdNome);
        // Titles longer than 12 characters are cut: a 15-character name shows its first 12
        // characters followed by an ellipsis.
        if (string.length() <= 12) {
            return string;
        }
        return string.substring(0, 12) + "…";
    }
}
