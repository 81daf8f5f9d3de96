/*
 * Keeps a stack of web views inside a MixedWebView container that forms one back/forward history,
 * with currentIndex pointing at the visible view. Pushing discards every view after the current
 * one. goBack lets the current view's own history take precedence before stepping to an earlier
 * stacked view, while goForward steps to a later stacked view before falling back to the current
 * view's forward entry. Switching between two views slides them over 200 ms by animating the
 * animPercent property through setAnimPercent, and onAnimationEnd hides the outgoing view. State
 * is saved and restored as one bundle per view, keyed by its index.
 */
package com.sysazo.downloader.webcore;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Keep;

import b.d.b.b.d.a.b92;
import app.web.model.PageMeta;
import app.web.api.WebViewApi;
import app.utils.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class TWebHisList implements Animator.AnimatorListener {
    public MixedWebView container;
    public List<WebViewApi> webViews = new ArrayList<>();
    public ObjectAnimator animator;
    /**
     * -1 means the stack has no current view.
     */
    public int currentIndex = -1;
    /**
     * The outgoing view during a slide; cleared when the animation ends.
     */
    public WebViewApi previousView;
    public WebViewApi currentView;
    /**
     * Slide progress from 0 to 100, written by the animator through setAnimPercent.
     */
    public int animPercent = 0;
    /**
     * True slides the new view in from the right; false slides it in from the left.
     */
    public boolean animForward = false;


    public TWebHisList(MixedWebView container) {
        this.container = container;
    }

    public void pushWebView(final WebViewApi webView) {
        if(currentIndex<0)
            webViews.add(webView);
        else{
            // Drops every view after the current one, e.g. with four views and currentIndex 1,
            // indexes 3 and 2 are destroyed and detached.
            while(webViews.size()-1!=currentIndex){
                WebViewApi w = webViews.get(webViews.size()-1);
                w.onDestroy();
                webViews.remove(w);
                container.removeView((View) w);
            }
            webViews.add(webView);
        }
        // The outgoing view is paused and loses the container as listener, so only the new view
        // reports to it.
        if(currentIndex>=0) {
            previousView = webViews.get(currentIndex);
            previousView.onPause();
            previousView.setWebViewListener(null);
        }
        currentIndex = webViews.size() - 1;
        currentView = webViews.get(currentIndex);

        currentView.setWebViewListener(container);
        currentView.onResume();


        container.addView((View)currentView);

        // No slide happens when either page is the bundled start page.
        if(previousView!=null && currentView!=null && !"file:///android_asset/start.html".equals(currentView.getUrl()) && !"file:///android_asset/start.html".equals(previousView.getUrl())){
            animForward = true;
            // The listener is removed before cancelling, so the stale animation does not run
            // onAnimationEnd, and the new slide continues from the current animPercent.
            if(animator!=null && animator.isRunning()){
                animator.removeListener(this);
                animator.cancel();
            }else{
                animPercent = 0;
            }
            animator = ObjectAnimator.ofInt(this,"animPercent",new int [] {animPercent,100});
            animator.setDuration(200);
            animator.addListener(this);
            animator.start();
        }

    }

    public void removeWebView(WebViewApi webView){
        int index = webViews.indexOf(webView);
        if(index<0) return;
        // a view removed after the current one leaves the current index unchanged
        if(currentIndex==index){
            // New index, e.g. removing index 2 gives 1, removing index 0 of three views gives 0,
            // and removing the only view gives -1.
            currentIndex = index>0 ? index-1 : (webViews.size()>1 ? 0 : -1);
            container.removeAllViews();
            // Picked before the list shrinks, so for index 0 the view at 1 is the one that becomes
            // index 0 after removal.
            WebViewApi webView2 = index>0 ? currentWebView() : (webViews.size()>1 ? webViews.get(1) : null);
            if(webView2!=null) {
                webView2.onResume();
                webView2.setWebViewListener(container);
                ((View)webView2).setX(0);
                ((View)webView2).setVisibility(View.VISIBLE);
                container.addView((View)webView2);
            }
        }else if(currentIndex>index){
            currentIndex--;
        }
        // Destroyed and removed only after the index bookkeeping, which relies on the list before
        // removal.
        webView.onDestroy();
        webViews.remove(webView);
    }

    public boolean canGoBack2(){
        return currentIndex>0||(currentWebView()!=null&&currentWebView().canGoBack());
    }

    /**
     * Returns null with no current view.
     */
    public PageMeta goBack(){
        if(currentWebView()==null) return null;
        // A running slide is ended, jumping to its final frame and running onAnimationEnd;
        // otherwise progress restarts at 0.
        if(animator!=null && animator.isRunning()){
            animator.end();

        }else{
            animPercent = 0;
        }
        // The view's own history comes first: its current page is returned and the stack is left
        // unchanged.
        if(currentWebView()!=null && currentWebView().canGoBack()){
            return currentWebView().getCurrentPage();
        }
        // A view with no history is destroyed and removed, so the decrement below lands on the
        // view before it.
        if(currentWebView().getHistoryCount()==0) {
            currentWebView().onDestroy();
            webViews.remove(currentIndex);
            container.removeAllViews();
        } else if(currentWebView().isLoading()){
            while(webViews.size()>currentIndex){
                WebViewApi w = webViews.get(webViews.size()-1);
                w.onDestroy();
                webViews.remove(w);
                container.removeView((View) w);
            }
        }else{
            // Otherwise the view is only paused, so goForward can return to it.
            currentWebView().onPause();
        }

        previousView = currentWebView();
        // Needs an earlier stacked view here, as canGoBack2 reports; at index 0 currentView would
        // become null.
        currentIndex--;
        currentView = currentWebView();
        currentView.onResume();
        currentView.setWebViewListener(container);
        PageMeta page = currentView.getHistoryItem(currentView.getHistoryIndex());
        page.visible = false;
        if(previousView!=null && currentView!=null && !"file:///android_asset/start.html".equals(currentView.getUrl()) && !"file:///android_asset/start.html".equals(previousView.getUrl())) {
            ((View)previousView).setVisibility(View.VISIBLE);
            ((View)currentView).setVisibility(View.VISIBLE);
            // Re-attaches the view if an earlier removeAllViews detached it.
            if(((View)currentView).getParent()==null) container.addView((View)currentView);
            animForward = false;
            animator = ObjectAnimator.ofInt(this, "animPercent", new int[]{animPercent, 100});
            animator.setDuration(200);
            animator.addListener(this);
            animator.start();
        }else{
            // Without a slide, the current view is shown at once and the previous one hidden.
            showCurrentView();
        }
        return page;
    }

    public PageMeta goForward(){
        if(currentWebView()==null) return null;
        if(animator!=null && animator.isRunning()){
            animator.end();
        }else{
            animPercent = 0;
        }
        // A later stacked view exists; the previous view keeps its listener until the slide ends
        // or showCurrentView runs.
        if(currentIndex<webViews.size()-1){
            previousView = currentWebView();
            previousView.onPause();
            currentIndex++;
            currentView = currentWebView();
            currentView.onResume();
            currentView.setWebViewListener(container);
            PageMeta page = currentView.getHistoryItem(currentView.getHistoryIndex());
            page.visible = false;
            if(previousView!=null && currentView!=null && !"file:///android_asset/start.html".equals(currentView.getUrl()) && !"file:///android_asset/start.html".equals(previousView.getUrl())) {
                ((View)previousView).setVisibility(View.VISIBLE);
                ((View)currentView).setVisibility(View.VISIBLE);
                if(((View)currentView).getParent()==null) container.addView((View)currentView);
                animForward = true;
                animator = ObjectAnimator.ofInt(this, "animPercent", new int[]{animPercent, 100});
                animator.setDuration(200);
                animator.addListener(this);
                animator.start();
            }else{
                showCurrentView();
            }
            return page;
        }
        // Only with no later stacked view does the view's own forward history count.
        if (currentWebView().canGoForward()) {
            PageMeta page = currentWebView().getCurrentEntry();
            return page;
        }
        // Nothing to go forward to.
        return null;
    }

    public boolean canGoForward2(){
        return (currentIndex>=0&&currentIndex<webViews.size()-1)||(currentWebView() != null && currentWebView().canGoForward());
    }

    /**
     * Each view's state goes into a sub-bundle keyed by its index as text, e.g. "0" and "1", plus
     * the current index and count; restoreState reads the same keys.
     */
    public void saveState(Bundle b){
        if(!b92.b(webViews)){
            for(int i=0;i<webViews.size();i++){
                Bundle b1 = new Bundle();
                webViews.get(i).saveState(b1);
                b.putBundle(String.valueOf(i),b1);
                Log.i("TWebHisList","save history"+i+" count="+((TWebView)webViews.get(i)).copyBackForwardList().getSize());
            }
            b.putInt("save_state_index",currentIndex);
            b.putInt("save_state_size",webViews.size());
        }
    }

    /**
     * Both index and size must be present; the stack is appended to, so it is expected to be
     * empty.
     */
    public void restoreState(Bundle b){
        if(b!=null && b.containsKey("save_state_index") && b.containsKey("save_state_size")){
            currentIndex = b.getInt("save_state_index");

            for(int i=0;i<b.getInt("save_state_size");i++){
                Bundle b1 = b.getBundle(String.valueOf(i));
                WebViewApi webView = container.createWebView();
                // Only the view at the saved current index keeps the container as its listener.
                if(i!=currentIndex){
                    webView.setWebViewListener(null);
                }
                webView.restoreState(b1);
                webViews.add(webView);
                ErrorLogger.logMessage("restore history"+i+" count="+((TWebView)webView).copyBackForwardList().getSize());
            }

            // Only the current view is attached to the container.
            container.removeAllViews();
            container.addView((View)currentWebView());
        }
    }

    /**
     * Null whenever currentIndex is -1 or past the end of the list.
     */
    public WebViewApi currentWebView(){
        return currentIndex>=0&&currentIndex<webViews.size()?webViews.get(currentIndex):null;
    }

    public int getCount(){
        return webViews.size();
    }

    public int getCurrentIndex(){
        return currentIndex;
    }

    /**
     * Returns the live list, so callers' changes affect the stack directly.
     */
    public List<WebViewApi> getWebViews() {
        return webViews;
    }

    /**
     * Views are destroyed but not detached from the container, and currentIndex is left as it was.
     */
    public void destroyAll(){
        for(WebViewApi webView:webViews){
            webView.onDestroy();
        }
        webViews.clear();
        // The listener is removed first so cancelling does not run onAnimationEnd against
        // destroyed views.
        if(animator!=null) {
            animator.removeListener(this);
            animator.cancel();
        }
    }

    /**
     * Does nothing without a current view; the new view is marked as a window and attached to the
     * current view with data before becoming current.
     */
    public void pushWebViewInWindow(WebViewApi webView,Object data){
        if(webView==null || currentWebView()==null) return;
        webView.setWindow(true);
        currentWebView().attachWebView(webView,data);
        pushWebView(webView);
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ErrorLogger.logTagged("EEEE","onAnimationEnd");
        // Hides the outgoing view and drops its listener, then clears the slide state.
        if(currentView!=null && previousView!=null && container!=null) {
            ((View)previousView).setVisibility(View.GONE);
            previousView.setWebViewListener(null);
        }
        previousView = null;
        animForward = false;
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    public void showCurrentView(){
        if(currentView!=null) {
            ((View) currentView).setVisibility(View.VISIBLE);
            // setX(0) clears any offset left by an interrupted slide.
            if(((View)currentView).getParent()==null) container.addView((View)currentView);
            ((View) currentView).setX(0);
        }
        if(previousView!=null) {
            ((View)previousView).setVisibility(View.GONE);
            previousView.setWebViewListener(null);
        }
    }

    // Called by the animator through the "animPercent" property; slides both views horizontally.
    @Keep
    public void setAnimPercent(int percent){
        // Frames arriving without both views are ignored, and animPercent is not updated for them.
        if(previousView == null || currentView == null) return;
        animPercent = percent;
        // With a width of 1000 and percent 30, forward puts the previous view at -300 and the
        // current at 700, while back puts them at 300 and -700.
        if(animForward){
            ((View)previousView).setX(-percent*container.getWidth()/100);
            ((View)currentView).setX(((100-percent))*container.getWidth()/100);
        }else{
            ((View)previousView).setX(percent*container.getWidth()/100);
            ((View)currentView).setX(-((100-percent))*container.getWidth()/100);
        }

    }



}
