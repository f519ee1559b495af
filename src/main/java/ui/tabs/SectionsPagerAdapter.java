package ui.tabs;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public abstract class SectionsPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public final List<Scheda> items;

    public SectionsPagerAdapter(Context context, List<Scheda> list, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.items = list;
        this.context = context;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final CharSequence getPageTitle(int i) {
        String string = this.context.getString(this.items.get(i).titleResId);
        if (string.length() <= 12) {
            return string;
        }
        String substring = string.substring(0, 12);
        return substring + "…";
    }
}
