/*
 * Dialog whose whole linear layout acts as a single button. A tap notifies the Callback and then
 * closes the dialog.
 */
package com.torvenix.gamevideo.weiget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torvenix.downframework.base.BamenAbsDialog;
import com.torvenix.gamevideo.R;

public class GVInterestDialog extends BamenAbsDialog {

    Callback callback;
    LinearLayout interest;
    Context context;

    public GVInterestDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        // The layout is inflated and the listener attached in the constructor, before any show
        // call.
        View inflate = View.inflate(context, R.layout.gv_interest, null);
        setContentView(inflate);
        initView(inflate);
    }

    private void initView(View view) {
        interest = view.findViewById(R.id.gv_interest_llt);
        interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback given to the constructor must be non-null, since it is called
                // without a check before the dialog dismisses itself.
                callback.click();
                dismiss();
            }
        });

    }


    public interface Callback {
        void click();
    }
}
