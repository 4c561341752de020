/*
 * Binds game search suggestions into a load-more list, drawing each app's name and icon. When a
 * keyword is set through setKeyWord, the first place it appears in the app name is colored with
 * the main color. getPositionForSection and getSectionForPosition map between list indices and the
 * first character of each item's letters field, for jumping by section.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVSearchBean;
import com.torvenix.gamevideo.utils.GVImageUtils;

import java.util.List;

public class GameSearchAdapter extends BaseQuickAdapter<GVSearchBean,BaseViewHolder> implements LoadMoreModule {
    /**
     * Keyword to highlight; null or empty shows names without color. It takes effect on rows bound
     * after it is set.
     */
    private String mKeyWord;


    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    public GameSearchAdapter(List<GVSearchBean> data) {
        super(R.layout.gv_adapter_item_search, data);
    }



    /**
     * Returns the first index into getData whose letters, uppercased, start with the section
     * character, or -1 if none does. The loop is bounded by the data list size so it stays within
     * the data list. Empty letters throws.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getData().size(); i++) {
            String sortString = getData().get(i).getLetters().toUpperCase();
            char letters = sortString.charAt(0);
            if (letters == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, GVSearchBean bean) {
        getSectionForPosition(getData().indexOf(bean));
        TextView textView = helper.getViewOrNull(R.id.item_app_name);
        // Only the first match is colored: keyword "ar" in "Star War" colors characters 2 and 3,
        // and the second match stays plain.
        if (!TextUtils.isEmpty(mKeyWord)) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color));
            SpannableStringBuilder span = new SpannableStringBuilder(bean.getAppName());
            String key = bean.getAppName();
            int i = key.indexOf(mKeyWord);
            if (i!=-1){
                span.setSpan(foregroundColorSpan, i, mKeyWord.length() + i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(span);
            }else {
                textView.setText(bean.getAppName());
            }
        }else {
            textView.setText(bean.getAppName());
        }
        GVImageUtils.showImageBy_9(getContext(), helper.getViewOrNull(R.id.item_app_icon), bean.getIcon(), R.drawable.default_icon);

    }

    /**
     * Returns the raw first character code of the letters without uppercasing, so "abc" gives 97
     * here while getPositionForSection compares against 65 for the same item; an empty letters
     * string or an invalid position throws.
     */
    public int getSectionForPosition(int position) {
        return getData().get(position).getLetters().charAt(0);
    }
}
