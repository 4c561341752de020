/*
 * Shows a native text input bar at the bottom of the activity window and reports what the user
 * types back as events. The bar is inflated once in the constructor, attached to the decor view
 * and kept hidden. showKeyboard configures and reveals it together with the soft keyboard;
 * hideKeyboard and confirm actions hide it again. The module listens to its own EditText for text
 * changes and editor actions and to the decor view for layout passes. The bar's visibility is the
 * shared state that decides whether events are sent. Events go out as onKeyboardInput,
 * onKeyboardConfirm and onKeyboardComplete, each carrying a {"value": text} payload.
 */
package com.vallavan.lib.leto.api.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.pelnefen.game.base.util.MResource;
import com.pelnefen.game.base.util.StatusBarUtil;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(
        names = {
                "showKeyboard",
                "hideKeyboard",
                "updateKeyboard"
        }
)
public class KeyboardModule extends AbsModule implements TextWatcher, ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {
    private View inputBar;
    private EditText inputEditText;
    // True unless the last showKeyboard asked for confirmHold; decides whether a confirm action
    // also hides the bar and what onEditorAction returns.
    private boolean dismissOnConfirm;
    private ViewGroup decorView;
    // mContext must be an Activity, because both the window and the soft-button height are read
    // from it; any other context fails the cast. The bar starts with a bottom margin of the
    // soft-button bar height and stays GONE until showKeyboard.
    public KeyboardModule(Context context) {
        super(context);
        decorView = (ViewGroup) ((Activity)mContext).getWindow().getDecorView();
        inputBar = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "R.layout.leto_input_bar"), null);
        inputEditText = inputBar.findViewById(MResource.getIdByName(mContext, "R.id.leto_input"));
        inputEditText.setOnEditorActionListener(this);
        inputEditText.addTextChangedListener(this);
        dismissOnConfirm = true;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = StatusBarUtil.getSoftButtonsBarHeight((Activity)mContext);
        decorView.addView(inputBar, params);
        inputBar.setVisibility(View.GONE);

        // Continually adjust your views when these change.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    // dismissOnConfirm is updated before the visibility check, so a call while the bar is already
    // shown changes only confirm behaviour and reports success without touching text or limits.
    public void showKeyboard(String apiName, String params, IApiCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String defaultValue = jsonObject.optString("defaultValue", "");
            int maxLength = jsonObject.optInt("maxLength", 0);
            boolean isMultiple = jsonObject.optBoolean("multiple", false);
            boolean isConfirmHold = jsonObject.optBoolean("confirmHold", false);
            String confirmType = jsonObject.optString("confirmType", "done");
            dismissOnConfirm = !(isConfirmHold);

            if (inputBar.getVisibility() == View.VISIBLE) {
                callback.onResult(packageResultData(apiName, 0, null));
                return;
            }

            // A maxLength of 0 or less installs an empty filter array, which clears any limit left
            // by an earlier call.
            if (maxLength > 0) {
                inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            } else {
                inputEditText.setFilters(new InputFilter[]{});
            }
            // Text is set while the bar is still GONE, so onTextChanged skips it and the default
            // value is not reported as user input; the cursor then moves to the end.
            inputEditText.setText(defaultValue);
            inputEditText.setSelection(inputEditText.getText().length());
            inputEditText.setMaxLines(isMultiple ? 4 : 1);
            inputEditText.setMinLines(1);
            inputEditText.setSingleLine(!isMultiple);

            // Unrecognised confirmType values fall back to IME_ACTION_UNSPECIFIED, which
            // onEditorAction still treats as a confirm.
            switch (confirmType) {
                case "done":
                    inputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    break;
                case "next":
                    inputEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    break;
                case "search":
                    inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                    break;
                case "go":
                    inputEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
                    break;
                case "send":
                    inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                    break;
                default:
                    inputEditText.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
                    break;

            }
            inputBar.setVisibility(View.VISIBLE);

            // Focus is requested first because showSoftInput opens the keyboard for the focused
            // view it is given.
            inputEditText.requestFocus();
            InputMethodManager inputManger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
            callback.onResult(packageResultData(apiName, 0, null));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(packageResultData(apiName, 1, null));
        }
    }

    // Hides the bar and keyboard and sends onKeyboardComplete with the current text only if the
    // bar was visible; success is reported either way, so repeated calls have no further effect.
    public void hideKeyboard(String apiName, String params, IApiCallback callback) {

        if (inputBar.getVisibility() == View.VISIBLE) {
            inputBar.setVisibility(View.GONE);
            InputMethodManager inputManger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManger.hideSoftInputFromWindow(inputBar.getWindowToken(), 0);
            notifyServiceSubscribeHandler("onKeyboardComplete", createValuePayload(inputEditText.getText().toString()));
        }

        callback.onResult(packageResultData(apiName, 0, null));
    }


    // Replaces the text without checking visibility; while the bar is shown, onTextChanged turns
    // this into an onKeyboardInput event with the new value. An absent value clears the field.
    public void updateKeyboard(String apiName, String params, IApiCallback callback) {

        try {
            JSONObject jsonObject = new JSONObject(params);
            String value = jsonObject.optString("value", "");
            inputEditText.setText(value);
            callback.onResult(packageResultData(apiName, 0, null));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(packageResultData(apiName, 1, null));
        }

    }



    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();


        decorView.getWindowVisibleDisplayFrame(r);
        int bottom = decorView.getHeight() - r.height();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) inputBar.getLayoutParams();
        // Params are reset only when the margin changes, because setLayoutParams starts another
        // layout pass and this listener would otherwise fire again and again.
        if (params.bottomMargin != bottom) {
            params.bottomMargin = bottom;
            inputBar.setLayoutParams(params);
        }
    }

    // Wraps text as {"value": text}; put only throws for a null key or a non-finite number,
    // neither of which can occur here.
    private JSONObject createValuePayload(String value) {
        JSONObject extraValue = new JSONObject();
        try {
            extraValue.put("value", value);
        } catch (JSONException ignored) {
        }
        return extraValue;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Gated on visibility so that text set before the bar is shown produces no event.
        if (inputBar.getVisibility() == View.VISIBLE) {
            notifyServiceSubscribeHandler("onKeyboardInput", createValuePayload(charSequence.toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    // Every listed action sends onKeyboardConfirm with the current text. If confirmHold was not
    // set, the bar is also hidden and onKeyboardComplete follows. Other action codes are ignored.
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (i) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_NEXT:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
                notifyServiceSubscribeHandler("onKeyboardConfirm", createValuePayload(inputEditText.getText().toString()));
                if (dismissOnConfirm && inputBar.getVisibility() == View.VISIBLE) {
                    inputBar.setVisibility(View.GONE);
                    InputMethodManager inputManger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManger.hideSoftInputFromWindow(inputBar.getWindowToken(), 0);
                    notifyServiceSubscribeHandler("onKeyboardComplete", createValuePayload(inputEditText.getText().toString()));
                }
                break;
        }
        // Returns true, marking the action handled, only in confirmHold mode; otherwise false
        // leaves the EditText's default action handling in place.
        return !dismissOnConfirm;
    }
}
