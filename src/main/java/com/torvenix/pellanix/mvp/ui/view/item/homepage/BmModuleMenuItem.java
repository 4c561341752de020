/*
 * Builds a horizontal row of module icons inside the inflated header, one BmHeader1SubItem per
 * BmHomeAppInfoEntity, with each item's width taken from the screen width read at construction.
 * bindItems either builds the children from scratch, or clears and rebuilds them when the list
 * size changes, or rebinds icons and click handlers in place when the size matches. Each click
 * sends a TCAgent event keyed by module and entity name, then routes through JumpHelper to a URL
 * or an in-app page based on the entity's jumpUrl, speed and jumpType.
 */
package com.torvenix.pellanix.mvp.ui.view.item.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.torvenix.pellanix.data.appdetails.BmHomeAppInfoEntity;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.util.JumpHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class BmModuleMenuItem extends LinearLayout{

    /**
     * bindItems adds every row child to this container and counts them here to choose between
     * building, rebuilding and rebinding.
     */
    public LinearLayout header;
    /**
     * Read once in initView, in pixels, and never updated afterwards, so item widths keep the
     * value from construction time.
     */
    private int screenWidth;
    /**
     * Only used as the divisor for each item's width.
     */
    private int columns=3;
    private Context context;

    public BmModuleMenuItem(Context context) {
        super(context);
        initView(context);
    }

    public BmModuleMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BmModuleMenuItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this; inflating with this as root attaches the layout before the
     * lookup, so findViewById can reach homepage_header.
     */
    private void initView(Context context){
        this.context = context;
        inflate(getContext(), R.layout.bm_item_homepage_module,this);
        header = (LinearLayout) findViewById(R.id.homepage_header);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    public void bindItems(List<BmHomeAppInfoEntity> moduleList, String module){
        final int childCount = header.getChildCount();
        // Children are built while the header is empty; a null list then
        // adds nothing.
        if (childCount == 0){
            if (moduleList != null){
                for (int i= 0;i<moduleList.size();i++) {
                    final BmHomeAppInfoEntity bmModuleAppInfoEntity = moduleList.get(i);
                    BmHeader1SubItem moduleSubItem = new BmHeader1SubItem(getContext());
                    moduleSubItem.setClassifyIcon(bmModuleAppInfoEntity.getIcon());
                    LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // Example: a 1080 px wide screen with dp_16 resolving to 48 px gives 1080/3 -
                    // 48 = 312 px for every item.
                    params.width = screenWidth/columns - context.getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_16);
                    // The first item gets only a left margin, the last only a right one, and
                    // middle items get dp_8 on both sides; a one-item list takes the i==0 branch,
                    // so it gets a left margin and no right margin.
                    if (i==0) {
                        params.leftMargin = context.getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_16);
                    }else if (i == moduleList.size()-1){
                        params.rightMargin = context.getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_16);
                    }else{
                        params.rightMargin = context.getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_8);
                        params.leftMargin = context.getResources().getDimensionPixelOffset(com.torvenix.forum.R.dimen.dp_8);
                    }
                    moduleSubItem.setLayoutParams(params);
                    header.addView(moduleSubItem);
                    // Children created here click through logAndJump, while the rebind branch
                    // below attaches jump, which writes no BmLogUtils entry.
                    moduleSubItem.setClassifyContainerOnClickLisenter(view -> logAndJump(module, bmModuleAppInfoEntity, view));
                }
            }
        }else if (moduleList == null || moduleList.size() != childCount){
            header.removeAllViews();
            bindItems(moduleList, module);
        }else{
            // Rebind reuses the existing children and reads moduleList at the same index when the
            // list holds as many entries as the header has children.
            for (int i = 0; i<childCount; i++){
               final BmHomeAppInfoEntity bmModuleAppInfoEntity = moduleList.get(i);
                BmHeader1SubItem child = (BmHeader1SubItem) header.getChildAt(i);
                child.setClassifyIcon(bmModuleAppInfoEntity.getIcon());
                child.setClassifyContainerOnClickLisenter(view -> jump(module, bmModuleAppInfoEntity, view));
            }
        }

    }
    /**
     * Both events fire before routing; a null jumpUrl stops there, a URL containing "http" goes to
     * jumpUrl, otherwise speed 1 passes dataId and filter to jumpPage and any other speed passes
     * speed and jumpType as strings.
     */
    private void logAndJump(String module, BmHomeAppInfoEntity bmModuleAppInfoEntity, View view) {
        BmLogUtils.f("SY",module + bmModuleAppInfoEntity.getName());
        TCAgent.onEvent(context,module,bmModuleAppInfoEntity.getName());
        if (bmModuleAppInfoEntity.getJumpUrl() != null) {
            if (bmModuleAppInfoEntity.getJumpUrl().contains("http")) {
                JumpHelper.jumpUrl(context, bmModuleAppInfoEntity.getJumpUrl(), bmModuleAppInfoEntity.getJumpType(),bmModuleAppInfoEntity.getName());
            } else {
                if (bmModuleAppInfoEntity.getSpeed()==1) {
                    JumpHelper.jumpPage(context, bmModuleAppInfoEntity.getJumpUrl(), bmModuleAppInfoEntity.getName(), String.valueOf(bmModuleAppInfoEntity.getDataId()), bmModuleAppInfoEntity.getFilter());
                }else{
                    JumpHelper.jumpPage(context, bmModuleAppInfoEntity.getJumpUrl(), bmModuleAppInfoEntity.getName(), String.valueOf(bmModuleAppInfoEntity.getSpeed()),String.valueOf(bmModuleAppInfoEntity.getJumpType()));

                }
            }
        }
    }

    /**
     * Same routing as logAndJump without the BmLogUtils line; only children rebound in place use
     * it.
     */
    private void jump(String module, BmHomeAppInfoEntity bmModuleAppInfoEntity, View view) {
        TCAgent.onEvent(context,module,bmModuleAppInfoEntity.getName());
        if (bmModuleAppInfoEntity.getJumpUrl() != null) {
            if (bmModuleAppInfoEntity.getJumpUrl().contains("http")) {
                JumpHelper.jumpUrl(context, bmModuleAppInfoEntity.getJumpUrl(), bmModuleAppInfoEntity.getJumpType(),bmModuleAppInfoEntity.getName());
            } else {
                if (bmModuleAppInfoEntity.getSpeed()==1) {
                    JumpHelper.jumpPage(context, bmModuleAppInfoEntity.getJumpUrl(), bmModuleAppInfoEntity.getName(), String.valueOf(bmModuleAppInfoEntity.getDataId()), bmModuleAppInfoEntity.getFilter());
                }else{
                    JumpHelper.jumpPage(context, bmModuleAppInfoEntity.getJumpUrl(), bmModuleAppInfoEntity.getName(), String.valueOf(bmModuleAppInfoEntity.getSpeed()),String.valueOf(bmModuleAppInfoEntity.getJumpType()));

                }
            }
        }
    }


}
