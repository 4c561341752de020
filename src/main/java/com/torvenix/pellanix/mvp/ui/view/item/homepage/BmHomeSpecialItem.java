/*
 * Home-page special-topic row with ten fixed slots. bindEntities hides the slots past the list's
 * size, then shows and fills one slot per entry in order, each with its background image and a
 * click listener. A tap logs the click, sends an analytics event, opens the topic detail through
 * JumpHelper, and, when a title is given, also records it with DataCollectManager. Only the
 * Context constructor exists, so the row is built from code rather than from XML.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.CommonHelper;
import com.cyrebex.core.DataCollectManager;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.util.JumpHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 首页专题栏目，最多显示十个专题
 */
public class BmHomeSpecialItem extends LinearLayout {
	private LinearLayout specialLayout;
	private Context context;
	private CommonHelper helper;
	/**
	 * Each field maps to one slot in the layout; slot n shows entry n-1 of the bound list.
	 */
	private BmHomeSepcialView sepcialView1, sepcialView2, sepcialView3, sepcialView4, sepcialView5, sepcialView6, sepcialView7;
	private BmHomeSepcialView sepcialView8, sepcialView9, sepcialView10;

	public BmHomeSpecialItem(Context context) {
		super(context);
		this.context = context;
		helper = new CommonHelper();
		initViews();
	}

	public void initViews() {
		// Inflates into this view, so the findViewById calls below find each slot among its
		// children.
		inflate(context, R.layout.bm_home_special_item, this);
		specialLayout = findViewById(R.id.special_layout);
		sepcialView1 = findViewById(R.id.bmHomeSepcialView_1);
		sepcialView2 = findViewById(R.id.bmHomeSepcialView_2);
		sepcialView3 = findViewById(R.id.bmHomeSepcialView_3);
		sepcialView4 = findViewById(R.id.bmHomeSepcialView_4);
		sepcialView5 = findViewById(R.id.bmHomeSepcialView_5);
		sepcialView6 = findViewById(R.id.bmHomeSepcialView_6);
		sepcialView7 = findViewById(R.id.bmHomeSepcialView_7);
		sepcialView8 = findViewById(R.id.bmHomeSepcialView_8);
		sepcialView9 = findViewById(R.id.bmHomeSepcialView_9);
		sepcialView10 = findViewById(R.id.bmHomeSepcialView_10);
	}

	/**
	 * infos must be non-null, because size() is read first. Entries after the tenth match no case
	 * and are left out.
	 */
	public void bindEntities(List<BmHomeAppInfoEntity> infos, String title) {
		int count = infos.size();
		// Hides the unused tail so topics from an earlier bind disappear. With 3 entries, i runs
		// from 3 to 9 and slots 4 to 10 go GONE. An empty list hides all ten slots, and 10 or more
		// entries skip this loop.
		for (int i = count; i < 10; i++) {
			switch (i) {
			case 0:
				// Slot 1 is hidden outright, while the others check VISIBLE first; the outcome is
				// the same.
				sepcialView1.setVisibility(GONE);
				break;
			case 1:
				if (sepcialView2.getVisibility() == VISIBLE) {
					sepcialView2.setVisibility(GONE);
				}
				break;
			case 2:
				if (sepcialView3.getVisibility() == VISIBLE) {
					sepcialView3.setVisibility(GONE);
				}
				break;
			case 3:
				if (sepcialView4.getVisibility() == VISIBLE) {
					sepcialView4.setVisibility(GONE);
				}
				break;
			case 4:
				if (sepcialView5.getVisibility() == VISIBLE) {
					sepcialView5.setVisibility(GONE);
				}
				break;
			case 5:
				if (sepcialView6.getVisibility() == VISIBLE) {
					sepcialView6.setVisibility(GONE);
				}
				break;
			case 6:
				if (sepcialView7.getVisibility() == VISIBLE) {
					sepcialView7.setVisibility(GONE);
				}
				break;
			case 7:
				if (sepcialView8.getVisibility() == VISIBLE) {
					sepcialView8.setVisibility(GONE);
				}
				break;
			case 8:
				if (sepcialView9.getVisibility() == VISIBLE) {
					sepcialView9.setVisibility(GONE);
				}
				break;
			case 9:
				if (sepcialView10.getVisibility() == VISIBLE) {
					sepcialView10.setVisibility(GONE);
				}
				break;
			}
		}
		// Shows and fills slots 1 to count. With 12 entries i still reaches 11, but the cases stop
		// at 9, so the slots hold entries 0 to 9.
		for (int i = 0; i < count; i++) {
			switch (i) {
			case 0:
				sepcialView1.setVisibility(VISIBLE);
				bindItem(sepcialView1, infos.get(i), title);
				break;
			case 1:
				sepcialView2.setVisibility(VISIBLE);
				bindItem(sepcialView2, infos.get(i), title);
				break;
			case 2:
				sepcialView3.setVisibility(VISIBLE);
				bindItem(sepcialView3, infos.get(i), title);
				break;
			case 3:
				sepcialView4.setVisibility(VISIBLE);
				bindItem(sepcialView4, infos.get(i), title);
				break;
			case 4:
				sepcialView5.setVisibility(VISIBLE);
				bindItem(sepcialView5, infos.get(i), title);
				break;
			case 5:
				sepcialView6.setVisibility(VISIBLE);
				bindItem(sepcialView6, infos.get(i), title);
				break;
			case 6:
				sepcialView7.setVisibility(VISIBLE);
				bindItem(sepcialView7, infos.get(i), title);
				break;
			case 7:
				sepcialView8.setVisibility(VISIBLE);
				bindItem(sepcialView8, infos.get(i), title);
				break;
			case 8:
				sepcialView9.setVisibility(VISIBLE);
				bindItem(sepcialView9, infos.get(i), title);
				break;
			case 9:
				sepcialView10.setVisibility(VISIBLE);
				bindItem(sepcialView10, infos.get(i), title);
				break;
			}
		}
	}

	private void bindItem(BmHomeSepcialView sepcialView,
			final BmHomeAppInfoEntity info, final String title) {
		// The lambda captures this entry and the title, so a rebind replaces the listener with one
		// for the new entry.
		sepcialView.setOnClickListener(
				view -> onItemClicked(title, info, view));
		sepcialView.setSepecialImg(info.getBackgroundUrl());
	}

	private void onItemClicked(final String title,
			final BmHomeAppInfoEntity info, final View view) {
		// The log and analytics labels join the title, a fixed label and the entry name; a null
		// title appears in them as "null".
		BmLogUtils.logWithTag("SY", title + "-" + "进入专题详情" + info.getName());
		TCAgent.onEvent(context, title + "-" + "进入专题详情", info.getName());
		// Opens the topic detail with the entry's jump url, its data id and entity id as strings,
		// and its filter, name, description and background.
		JumpHelper.jumpToSpecial(context, info.getJumpUrl(), String.valueOf(info.getDataId()), info.getFilter(), info.getName(), info
				.getDescribe(), info.getBackgroundUrl(), String.valueOf(info.getId()));
		// The data-collection event is sent only when the row has a title.
		if (title != null) {
			DataCollectManager.getInstance().onEvent(context, "",  title, String.valueOf(info.getId()), info.getName());
		}
	}
}
