/*
 * Base fragment that records the screen size, keeps the host activity and its resources, and
 * inflates the subclass layout given by layoutId. If a subclass returns layout params from
 * getLayoutParams, a view with id status_bar_fix in that layout is tinted with main_color and
 * resized with those params. If it returns null, that view is left alone. onBackPressed lets a
 * subclass report a back press as handled.
 */
package com.torvenix.basecommonres.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torvenix.basecommonres.R;

/**
 * des:Fragment基类
 */
public abstract class BamenFragment extends Fragment {

    protected int mWidth, mHeight;
    protected Dialog progressDialog;
    protected View view;

    protected Resources resources;

    protected LayoutInflater mInflater;

    public abstract int layoutId();

    protected Activity activity;

    protected View stateBarFixer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screen size is read from the host activity's display before super.onCreate, so mWidth
        // and mHeight hold full display pixels for subclasses from creation on.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        mHeight = outMetrics.heightPixels;
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        resources = activity.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mInflater = inflater;
        // The layout is inflated with no parent, so the container's layout params are not applied
        // to its root.
        view = inflater.inflate(layoutId(), null);
        if (getLayoutParams() != null) {
            stateBarFixer = view.findViewById(R.id.status_bar_fix);
            if (stateBarFixer != null) {
                stateBarFixer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_color));
                stateBarFixer.setLayoutParams(getLayoutParams());
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Deprecated
    public final View inflate(int id) {
        return LayoutInflater.from(getActivity()).inflate(id, null);
    }


    /**
     * Returning null, the default, skips the status bar view setup in onCreateView; return params
     * to size that view.
     */
    protected ViewGroup.LayoutParams getLayoutParams(){
        return null;
    }

    /**
     * Return true to mark the back press as consumed; the base class always returns false.
     */
    public boolean onBackPressed() {
        return false;
    }
}
