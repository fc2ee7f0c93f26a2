/*
 * Moves a pull indicator view on each progress change according to one of four modes. The view is
 * inflated from a layout id in attachTo, or passed to the view constructor, which fixes the mode
 * to HIDDEN; both paths end in attachListeners. Window attach hands the parent's last child to
 * onContentView and then calls onBindViews, so subclass views are only available after attach.
 * Layout changes keep rootHeight current for the CLAMP and SLIDE offsets.
 */
package mandy.com.refreshlib.callback;

import android.support.annotation.CallSuper;
import android.support.annotation.IntDef;
import android.support.annotation.RestrictTo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import mandy.com.refreshlib.coreview.RefreshLayout;
import mandy.com.refreshlib.scroll.LoadListener;
import mandy.com.refreshlib.scroll.RefreshListener;

public abstract class BaseIndicator implements RefreshListener, LoadListener {
    /**
     * FOLLOW tracks the pull, CLAMP tracks it up to the view height, SLIDE pins the view one
     * height off, and HIDDEN never moves it.
     */
    @IntDef({State.FOLLOW, State.SLIDE,State.CLAMP,State.HIDDEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        int FOLLOW=1;
        int SLIDE =2;
        int CLAMP =3;
        int HIDDEN=4;
    }
    @IntDef({Direction.UP,Direction.DOWN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction{
        int UP=1;
        int DOWN=2;
    }
    /**
     * The view constructor sets this to -1, which makes inflateRootView skip inflation.
     */
    private int layoutId;
    private int mode;
    private int direction;
    private View rootView;
    /**
     * Cached from layout changes and 0 until the first layout, so until then CLAMP clamps at 0 and
     * SLIDE sets no offset.
     */
    private int rootHeight;

    public BaseIndicator(int layoutId) {
        this(layoutId, State.SLIDE,Direction.UP);
    }

    public BaseIndicator(int layoutId, @Direction int direction) {
        this(layoutId, State.SLIDE,direction);
    }

    public BaseIndicator(int layoutId, @State int mode, @Direction int direction) {
        this.layoutId = layoutId;
        this.mode = mode;
        this.direction =direction;
    }
    /**
     * Listeners attach here rather than in attachTo, and HIDDEN mode means progress never moves
     * this view.
     */
    public BaseIndicator(View rootView,@Direction int direction){
        this.layoutId=-1;
        this.mode=State.HIDDEN;
        this.direction=direction;
        this.rootView=rootView;
        attachListeners();
    }

    @Override
    public void onPullUpToLoad() {

    }

    @Override
    public void onPullDownToRefresh() {

    }

    @Override
    public void onReleaseToLoad() {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onRefreshing() {

    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onReleaseToRefresh() {

    }

    /**
     * Subclasses must call super or the view stops moving. With rootHeight 120 in CLAMP mode, UP
     * and value -200 give max(-120, -200) = -120, while value -50 passes through; DOWN and value
     * 200 give min(120, 200) = 120.
     */
    @Override
    @CallSuper
    public void onProgressChanged(int value, float progress) {
        if(rootView==null){
            return;
        }
        switch (mode){
            case State.FOLLOW:
                rootView.setTranslationY(value);
                break;
            case State.CLAMP:
                if(direction==Direction.UP){
                    rootView.setTranslationY(Math.max(-rootHeight,value));
                }else if(direction==Direction.DOWN){
                    rootView.setTranslationY(Math.min(rootHeight,value));
                }
                break;
            case State.SLIDE:
                // attachListeners made the view INVISIBLE in SLIDE mode; the first progress event
                // reveals it.
                if(!rootView.isShown()){
                    rootView.setVisibility(View.VISIBLE);
                }
                if(direction==Direction.UP){
                    rootView.setTranslationY(-rootHeight);
                }
                else if(direction==Direction.DOWN){
                    rootView.setTranslationY(rootHeight);
                }
                break;
            case State.HIDDEN:

                break;
        }
    }

    @Override
    public void onLoading() {

    }

    protected void onContentView(View contentView){

    }

    /**
     * Passing the parent with attachToRoot false gives the view that parent's layout params
     * without adding it.
     */
    private void inflateRootView(RefreshLayout parent) {
        if(layoutId!=-1){
            rootView= LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
        }
    }
    /**
     * Needs rootView already set, which is why attachTo inflates first.
     */
    private void attachListeners(){
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // the content view is the last child of the parent layout
                ViewGroup parent= (ViewGroup) rootView.getParent();
                View content=parent.getChildAt(parent.getChildCount()-1);
                // Runs before onBindViews so subclasses have the content view when they bind their
                // own views.
                onContentView(content);
                onBindViews();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onDetach();
            }
        });
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.e("RefreshLib","rootView onLayoutChange");
                rootHeight=bottom-top;
            }
        });
        if(mode== State.SLIDE){
            rootView.setVisibility(View.INVISIBLE);
        }
    }
    protected void onBindViews() {}
    protected void onDetach(){}

    /**
     * Throws when rootView is null or a plain View; the result takes whatever type the caller
     * assigns it to, so a wrong type fails at the caller.
     */
    protected <T extends View> T findViewInRoot(int viewId){
        if(!(rootView instanceof ViewGroup)){
            throw new IllegalArgumentException("rootView invalid");
        }
        return rootView.findViewById(viewId);
    }

    /**
     * Reads the live view height rather than the cached rootHeight, and gives 0 when there is no
     * view.
     */
    public int getRootHeight() {
        return rootView==null?0:rootView.getHeight();
    }

    public int getLayoutId() {
        return layoutId;
    }

    public View getRootView() {
        return rootView;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void attachTo(RefreshLayout swipeRefreshLayout) {
        // Inflation must come before attachListeners, which dereferences rootView.
        inflateRootView(swipeRefreshLayout);
        attachListeners();
    }
}
