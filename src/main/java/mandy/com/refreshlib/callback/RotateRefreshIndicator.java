/*
 * Header indicator that turns an icon with the pull and spins it while refreshing. While pulling,
 * the rotation comes from progress, offset by lastRotation. onRefreshing starts a long linear
 * spin, and its listener stores the angle when the spin ends or is cancelled, so the next pull
 * continues from that angle. After completion, progress events still move the view but no longer
 * turn the icon, until onPullDownToRefresh sets the pulling state again.
 */
package mandy.com.refreshlib.callback;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import mandy.com.refreshlib.R;

public class RotateRefreshIndicator extends BaseIndicator {
    private static final int STATE_PULLING =1;
    private static final int STATE_REFRESHING =2;
    private static final int STATE_COMPLETE =3;

    private TextView tipText;
    private View refreshIcon;
    private int state;
    private float lastRotation;

    private Animator.AnimatorListener rotationListener;

    public RotateRefreshIndicator(int layoutId, @State int state) {
        super(layoutId,state,Direction.UP);
    }

    @Override
    public void onPullDownToRefresh() {
        super.onPullDownToRefresh();
        tipText.setText("下拉刷新");
        this.state=STATE_PULLING;
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        tipText.setText("完成刷新");
        this.state =STATE_COMPLETE;
        // Cancelling fires onAnimationCancel, which saves the stopped angle into lastRotation.
        refreshIcon.animate().cancel();
        Log.e("RefreshLib","rotation=="+refreshIcon.getRotation());
    }

    @Override
    public void onRefreshing() {
        super.onRefreshing();
        Log.e("RefreshLib","正在刷新");
        this.state =STATE_REFRESHING;
        // 7200 degrees over 20000 ms at a linear rate is one full turn per second for 20 seconds.
        refreshIcon.animate().setListener(rotationListener).rotationBy(360*20).setDuration(20000).setInterpolator(new LinearInterpolator()).start();
        tipText.setText("正在刷新");
    }

    @Override
    public void onReleaseToRefresh() {
        super.onReleaseToRefresh();
        tipText.setText("松开刷新");
    }


    @Override
    public void onProgressChanged(int newValue, float progress) {
        super.onProgressChanged(newValue, progress);
        if(state==STATE_COMPLETE){
            return;
        }
        if(state!=STATE_REFRESHING) {
            // For example, lastRotation 90 and progress 0.5 give 90 - 180 = -90 degrees.
            refreshIcon.setRotation(lastRotation - progress * 360);
        }
    }

    @Override
    protected void onBindViews() {
        tipText = findViewInRoot(R.id.tv);
        refreshIcon = findViewInRoot(R.id.refresh_pic);
        // Built here because it reads refreshIcon, which is only found once the views are bound.
        rotationListener=new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("RefreshLib","onAnimationEnd");
                lastRotation=refreshIcon.getRotation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                lastRotation=refreshIcon.getRotation();

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    @Override
    protected void onDetach() {
        refreshIcon.animate().cancel();
    }
}
