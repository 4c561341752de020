/*
 * Hosts an HTML editor inside a WebView and drives it from Java. The constructor loads a fixed
 * page whose script object RE provides the editing commands. exec() runs a command at once once
 * the page has loaded; before that it queues the command, and onPageFinished replays the queue in
 * order. The page reports every change through the RichEditorBridge interface. onChange moves to
 * the UI thread, where changed() stores the HTML for getHtml() and passes it to the listener.
 */
package com.pellanix.forum.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The post editor: a WebView holding one contenteditable block, edited as HTML. Commands run as
 * script on the page (queued until it has loaded); every change sends the block's HTML back, which
 * getHtml() returns and the text-change listener receives.
 */
public class RichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    /**
     * RE.callback sends the editor's innerHTML to Java after typing and after setHtml, insertHTML
     * and setBold. RE.focus puts the caret at the end of the content. The padding arguments arrive
     * as left, top, right, bottom and are reordered into CSS's top, right, bottom, left order.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0}#editor{outline:0;min-height:100px;word-wrap:break-word}"
            + "#editor:empty:before{content:attr(placeholder);color:#999999}img{max-width:100%}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={};RE.editor=document.getElementById('editor');"
            + "RE.callback=function(){RichEditorBridge.onChange(RE.editor.innerHTML);};"
            + "RE.editor.addEventListener('input',RE.callback);"
            + "RE.setHtml=function(h){RE.editor.innerHTML=h;RE.callback();};"
            + "RE.insertHTML=function(h){RE.editor.focus();document.execCommand('insertHTML',false,h);RE.callback();};"
            + "RE.setBold=function(){document.execCommand('bold',false,null);RE.callback();};"
            + "RE.focus=function(){var r=document.createRange(),s=window.getSelection();RE.editor.focus();"
            + "r.selectNodeContents(RE.editor);r.collapse(false);s.removeAllRanges();s.addRange(r);};"
            + "RE.setPlaceholder=function(p){RE.editor.setAttribute('placeholder',p);};"
            + "RE.setFontSize=function(n){RE.editor.style.fontSize=n+'px';};"
            + "RE.setPadding=function(l,t,r,b){RE.editor.style.padding=t+'px '+r+'px '+b+'px '+l+'px';};"
            + "</script></body></html>";

    /**
     * Set once the page has loaded. Until then, commands wait in pending in the order they were
     * issued.
     */
    private boolean ready;
    private final List<String> pending = new ArrayList<>();
    private String contents;
    private OnTextChangeListener textChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // The page's script calls RichEditorBridge.onChange, so the interface is registered before
        // the page is loaded.
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ready = true;
                for (String js : pending) {
                    evaluateJavascript(js, null);
                }
                pending.clear();
            }
        });
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
    }

    private class Bridge {
        @JavascriptInterface
        public void onChange(String html) {
            // JavaScript interface methods run on a WebView background thread, so the change is
            // posted to the UI thread before it touches fields or the listener.
            post(() -> changed(html));
        }
    }

    private void changed(String html) {
        contents = html;
        if (textChangeListener != null) {
            textChangeListener.onTextChange(html);
        }
    }

    /**
     * evaluateJavascript must be called on the UI thread, where onPageFinished also updates ready
     * and pending.
     */
    private void exec(String js) {
        if (ready) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("'");
        // Builds a single-quoted JavaScript string literal, with null becoming ''. For example,
        // it's becomes 'it\'s' and a line break becomes \n, so the text cannot end the literal
        // early. '<' is written as the \x3c escape, which decodes to the same character.
        for (char c : (s == null ? "" : s).toCharArray()) {
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '<':
                    sb.append("\\x3c");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        textChangeListener = listener;
    }

    /** Replaces the content; the listener hears of it at once (and again when the page reports it). */
    public void setHtml(String html) {
        String content = html == null ? "" : html;
        exec("RE.setHtml(" + quote(content) + ");");
        changed(content);
    }

    /** The editor's HTML as last reported by the page (or set). */
    public String getHtml() {
        return contents;
    }

    public void insertHTML(String html) {
        exec("RE.insertHTML(" + quote(html) + ");");
    }

    public void setBold() {
        exec("RE.setBold();");
    }

    public void focusEditor() {
        requestFocus();
        exec("RE.focus();");
    }

    public void setPlaceholder(String placeholder) {
        exec("RE.setPlaceholder(" + quote(placeholder) + ");");
    }

    /**
     * The size is applied in CSS pixels to the editable block, not to the view.
     */
    public void setEditorFontSize(int px) {
        exec("RE.setFontSize(" + px + ");");
    }

    /** Pads the editable block (in CSS pixels), not the view. */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The WebView superclass constructor can call setPadding before this class's field
        // initializers run, so pending is still null at that point. That call therefore pads the
        // view itself.
        if (pending == null) {
            // called by the view's own constructor, before the page exists
            super.setPadding(left, top, right, bottom);
            return;
        }
        // After construction, padding goes to the block as CSS padding and is queued like any
        // other command if the page has not loaded yet.
        exec("RE.setPadding(" + left + "," + top + "," + right + "," + bottom + ");");
    }
}
