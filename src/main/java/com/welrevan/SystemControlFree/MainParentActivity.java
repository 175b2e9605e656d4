package com.welrevan.SystemControlFree;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * Main screen: the main menu, memory info, battery info and recommended apps pages. Only the page
 * shown is resumed, so a page's refresh work stops while another page is shown.
 */
public class MainParentActivity extends AppCompatActivity {
    /**
     * Server offers by package name, filled by StartActivity; null until offers were loaded.
     */
    static HashMap<String, AppOffer> offers;

    private static final int[] PAGE_TITLES = {R.string.title_menu, R.string.title_memory, R.string.title_battery, R.string.title_recommended};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_parent);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MainMenuFragment();
                    case 1:
                        return new MemoryInfoFragment();
                    case 2:
                        return new BatteryInfoFragment();
                    default:
                        return new RecommendedAppsFragment();
                }
            }

            @Override
            public int getCount() {
                return PAGE_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGE_TITLES[position]);
            }
        });

        // The "show_offers" box of the offer dialog turns the offers off.
        if (offers != null && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_offers", true)) {
            new OfferManager(this).showOfferDialogs(offers);
        }
    }
}
