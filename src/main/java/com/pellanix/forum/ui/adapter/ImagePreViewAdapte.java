/*
 * Feeds a view pager one ImagePreFragment per image URL. getItem creates each fragment only when
 * it is first needed and keeps it in a map keyed by page position. setPrimaryItem overwrites that
 * entry with whatever instance the pager reports as current, so the map tracks the fragment
 * actually shown.
 */
package com.pellanix.forum.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pellanix.forum.ui.fragment.ImagePreFragment;

import java.util.HashMap;
import java.util.List;

public class ImagePreViewAdapte extends FragmentStatePagerAdapter {
    private List<String> imageUrls;
    
    /**
     * Entries are never removed, so once a position has a fragment, getItem keeps returning that
     * same instance.
     */
    private HashMap<Integer, ImagePreFragment> fragments = new HashMap<Integer, ImagePreFragment>();

    public ImagePreViewAdapte(FragmentManager fm, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;

    }

    @Override
    public Fragment getItem(int position) {
        ImagePreFragment f = fragments.get(position);
        if (f == null){
            f = ImagePreFragment.newInstance(imageUrls.get(position));
            fragments.put(position, f);
        }
        return f;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
    
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    	super.setPrimaryItem(container, position, object);
    	if (object instanceof Fragment) {
    		fragments.put(position, (ImagePreFragment) object);
    	}
    }

}
