/*
 * Receives push messages and presents them, and also holds startup helpers for the server URL,
 * manifest meta-data, crash reporting, passport, push and Umeng setup, plus process checks and
 * shared response handling. The listener from createPushReceiver parses each payload into a
 * PushBean and rewrites its url to the lucheng scheme, saving an original http or https prefix. It
 * then picks one of three displays: a system notification via openPushUri, an overlay dialog via
 * showNotifyDialog, or a stacked banner via showWarningMessage. The static warningIds list is
 * shared state: it orders the banners, each banner view is tagged with its id, and
 * relayoutWarnings reads both to restack them. Taps on a dialog or banner go through openPushUrl
 * and trackPushClick.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.notify.NotificationHelper;
import app.notify.NotificationListener;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.listen.PlayHelper;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.tormenix.push.PushConfig;
import com.tormenix.push.PushHelper;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.Logger;
import com.pribevan.utils.MediaUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_main.bean.PushBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_statistics.AnalyticsConfig;
import com.pribevan.xsb_statistics.AnalyticsManager;
import com.zjrb.passport.ZbConfig;
import com.zjrb.passport.ZbPassport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * description： 推送展示及应用初始化相关的工具方法
 */
public class PushNotificationHelper {

	/**
	 * Intent extra key under which showPushNotification stores the push id.
	 */
	public static final String PUSH_ID_KEY = "pushId";
	/**
	 * Intent extra key under which showPushNotification stores the whole PushBean.
	 */
	public static final String PUSH_BEAN_KEY = "pushBeanKey";
	/**
	 * Local broadcast action that sendAddWarningBroadcast sends for every push whose push_type is
	 * 1.
	 */
	public static final String ADD_WARNING_MSG_ACTION = "addWarningMsg";
	/**
	 * Bundle key that openPushUrl hands to JumpUtils.activityJump with the saved http or https
	 * prefix.
	 */
	public static final String HEADER_URI_OPEN_SCHEME_KEY = "headerUriOpenScheme";

	/**
	 * 显示通知 Dialog 弹动提示（3秒自动隐藏）
	 * @param pushBean     推送信息对象
	 */
	public static void showNotifyDialog(Context mContext, Activity activity, PushBean pushBean,String headerUriOpenScheme) {
		// All view work is posted to the UI thread because the push listener calls in from outside
		// it. The layout is inflated without attaching and then added to the content frame, so it
		// overlays the current page.
		activity.runOnUiThread(() -> {
			FrameLayout mContent = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
			View updateView = LayoutInflater.from(activity).inflate(R.layout.main_dialog_custom_notify_layout,mContent,false);
			mContent.addView(updateView);
			RoundTextView dialogButton = (RoundTextView) updateView.findViewById(R.id.update_title);
			TextView dialogLayout = (RoundTextView) updateView.findViewById(R.id.update_msg);
			dialogButton.setText(pushBean.title);//通知标题
			dialogLayout.setText(pushBean.content);//通知内容
			updateView.findViewById(R.id.cv_content).setOnClickListener(v -> {
					mContent.removeView(updateView);
					if (!activity.isFinishing() && openPushUrl(activity,pushBean,headerUriOpenScheme)){// 打开Url
						trackPushClick(activity,pushBean);// 添加统计埋点
					}
			});

			// Auto-dismiss after 3000 ms. If a tap already removed the view, removing it again
			// leaves the frame unchanged.
			updateView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (!activity.isFinishing()) {
						mContent.removeView(updateView);
					}
				}
			}, 3000);
		});
	}
	/**
	 * 在当前页面显示警报条通知
	 * @param pushBean     推送信息对象
	 */
	static List<String> warningIds;
	/**
	 * Adds one banner per call on the current activity's content frame and does nothing when there
	 * is no current activity. warningIds is created on first use and keeps ids in arrival order,
	 * so its last entry is the newest banner. Each banner is tagged with its id so
	 * relayoutWarnings can find it with findViewWithTag.
	 */
	public static void showWarningMessage(PushBean pushBean,String headerUriOpenScheme){
		Activity activity = AppManager.getAppManager().currentActivity();
		if (activity!=null){
			activity.runOnUiThread(() -> {
					FrameLayout fl_warningLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
					if (warningIds==null){
						warningIds = new ArrayList<>();
					}
					// An id already in the list keeps its original position in the stacking order.
					if (!warningIds.contains(pushBean.id)){
						warningIds.add(pushBean.id);
					}
					View warningView = LayoutInflater.from(activity).inflate(R.layout.main_warning_mssage_bg,fl_warningLayout,false);
					warningView.setTag(pushBean.id);
					fl_warningLayout.addView(warningView);
					TextView rtv_warningTitle = warningView.findViewById(R.id.rtv_warningTitle);//警报条标题
					TextView rtv_warningContent = warningView.findViewById(R.id.rtv_warningContent);//警报条内容
					ImageView img_waringImg = warningView.findViewById(R.id.img_waringImg);//警报条显示的图片
					rtv_warningTitle.setText(pushBean.title);//通知标题
					rtv_warningContent.setText(pushBean.content);//通知内容
					GlideAppUtils.disPlay(activity,pushBean.img_url,img_waringImg);//展示通知图片

					// height (40dp) is the step each older banner is raised above the next newer
					// one. margin (33dp) is the bottom margin given to the newest banner when the
					// stack is rebuilt after a removal.
					int height = ScreenUtils2.dip2px(activity,40);
					int margin = ScreenUtils2.dip2px(fl_warningLayout.getContext(),33);

					// The close button removes the view and its id, then restacks what is left.
					// The newest remaining banner gets the 33dp margin.
					warningView.findViewById(R.id.civ_del_content).setOnClickListener(v -> {
							fl_warningLayout.removeView(warningView);

							warningIds.remove(pushBean.id);
							relayoutWarnings(fl_warningLayout,height,margin);
					});
					// A tap on the body opens the URL whatever openPushUrl returns, removes and
					// restacks like the close button, and always records the click.
					warningView.setOnClickListener(v -> {
							openPushUrl(activity,pushBean,headerUriOpenScheme);// 打开Url
							fl_warningLayout.removeView(warningView);
							warningIds.remove(pushBean.id);
							relayoutWarnings(fl_warningLayout,height,margin);
							trackPushClick(activity,pushBean);// 添加统计埋点
					});

					// 测量高度
					warningView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
					// Measuring with UNSPECIFIED gives the new view a measured height before
					// layout, which relayoutWarnings reads. Passing -1 skips the margin step, so
					// the newest banner keeps the margin from its layout file.
					relayoutWarnings(fl_warningLayout, height,-1);
			});
		}
	}

	/**
	 * Restacks the banners from the newest down to the oldest by changing their bottom margins.
	 * warningIds must already exist. When margin is positive and at least one id is listed, the
	 * newest banner's bottom margin is set to margin first.
	 */
	public static void relayoutWarnings(View warningLayout, int height, int margin) {
		// 处理下边距
		if (margin>0 && PushNotificationHelper.warningIds.size()>0){
			View lastView = warningLayout.findViewWithTag(PushNotificationHelper.warningIds.get(PushNotificationHelper.warningIds.size() - 1));
			if (lastView!=null){
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)lastView.getLayoutParams();
				lp.bottomMargin = margin;
				lastView.setLayoutParams(lp);
			}
		}
		int warningIdsSize = PushNotificationHelper.warningIds.size();
		int maxMarge = (int)(ScreenUtils2.getScreenHeight(warningLayout.getContext())/2.5f);
		// Walks from the second-newest id to the oldest, with i+1 as the newer neighbour. With
		// fewer than two ids the loop does not run.
		for(int i=warningIdsSize-2;i>=0;i--) {
			View topView = warningLayout.findViewWithTag(PushNotificationHelper.warningIds.get(i+1));
			View bottomView = warningLayout.findViewWithTag(PushNotificationHelper.warningIds.get(i));
			if (bottomView!=null){
				int topHeight = topView==null?0:topView.getMeasuredHeight();
				int topMargin = topView==null?0:((FrameLayout.LayoutParams)(topView.getLayoutParams())).bottomMargin;
				// Puts this banner's top edge height pixels above the top of the newer one.
				// Example: newer banner 120px tall with a 90px margin, height 105, this banner
				// 120px tall: 120+90+105−120 = 195.
				int cMarge = topHeight+topMargin+height-bottomView.getMeasuredHeight();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (topView!=null){
						// On API 21 and above, each newer banner is raised 3 above the older one,
						// so newer banners draw on top.
						topView.setTranslationZ(bottomView.getTranslationZ()+3);//设置z轴值--即显示的层级
					}
				}
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)bottomView.getLayoutParams();
				// Once the computed margin reaches screen height / 2.5, the older banner copies
				// the newer one's margin instead. It then stops rising and sits behind it, which
				// caps how tall the stack grows.
				lp.bottomMargin = cMarge>=maxMarge?(topView==null?0:((FrameLayout.LayoutParams)(topView.getLayoutParams())).bottomMargin):cMarge;
				bottomView.setLayoutParams(lp);
			}
		}
	}

	/**
	 * Urls that start with "http" (this includes https) pass through unchanged. Any other url goes
	 * to the base AppUrlTransform.
	 */
	public static AppUrlTransform createUrlTransform() {
		return new AppUrlTransform() {
			@Override
			public String onUrlTransform(String url) {
				//非http开头的地址交给默认转换
				if(!url.startsWith("http")){
					return super.onUrlTransform(url);
				}
				return url;
			}
		};
	}

	/**
	 * 获取服务器地址
	 */
	public static String buildNetUrl(XSBApplication mApplication) {
		// Writes net_url_scheme and net_url_host back onto the application. Only when
		// news_has_change_api is 0 or 5 does type choose the host: 3 gives net_url_host_app, 1
		// gives net_url_host_test and 2 gives net_url_host_preapp. Types 1 and 2 also make the
		// scheme end with "s", so "http" becomes "https" and "https" stays. A value of 10 always
		// takes net_url_host_app, and any other value keeps the current host.
		if (mApplication.news_has_change_api == 0 || mApplication.news_has_change_api == 5) {
			switch(mApplication.type){
				case 3:
					mApplication.net_url_host = mApplication.getString(R.string.net_url_host_app);
					break;
				case 1:
					if (!mApplication.net_url_scheme.endsWith("s")) {
						mApplication.net_url_scheme += "s";
					}
					mApplication.net_url_host = mApplication.getString(R.string.net_url_host_test);
					break;
				case 2:
					if (!mApplication.net_url_scheme.endsWith("s")) {
						mApplication.net_url_scheme += "s";
					}
					mApplication.net_url_host = mApplication.getString(R.string.net_url_host_preapp);
					break;
			}
		} else if(mApplication.news_has_change_api == 10){
			mApplication.net_url_host = mApplication.getString(R.string.net_url_host_app);
		}
		String path = mApplication.getString(R.string.net_url_path);
		// The format string receives scheme, host and path in that order.
		return String.format(mApplication.format, mApplication.net_url_scheme, mApplication.net_url_host, path);
	}

	/**
	 * 从AndroidManifest.xml中获取meta-data数值
	 */
	public static String getMetaData(Context mContext, String metaKey) {
		// Returns "" when the key is absent and the value's string form when present, whatever its
		// type. It returns null when the metadata bundle is missing or the lookup throws, so
		// callers must handle both "" and null.
		PackageManager pm = mContext.getPackageManager();
		ApplicationInfo info;
		try {
			info = pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			if (info != null && info.metaData != null) {
				Object value = info.metaData.get(metaKey);
				if(value == null){
					return "";
				} else if (value instanceof String) {
					return (String) value;
				} else if (value instanceof Integer) {
					return String.valueOf(value);
				} else {
					return value.toString();
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static NotificationListener createPushReceiver(XSBApplication mApplication) {
		return new NotificationListener() {
			@Override
			public void onReceiveClientId(Context context, String clientId) {
				mApplication.onReceiveClientId = clientId;
				mApplication.bindPushCliendId();
				Logger.log("-------------------bindPush------------>" + clientId);
			}

			@Override
			public void onReceiveMessage(Context context, String uri) {
				try {
					Logger.log("-------------------推送消息------------>" + uri);
					// A payload that parses to null is dropped. Any exception from here on is
					// caught below and only logged, so the push is then not shown.
					PushBean pushBean = JSON.parseObject(uri, PushBean.class);
					if (pushBean == null) return;
					// "%nickname%" in the title becomes the account's nick name. It falls back to
					// a fixed greeting when there is no account or the name is empty.
					if (pushBean.title != null && pushBean.title.contains("%nickname%")) {
						Account account = mApplication.getAccount();
						String nickName = account == null ? "" : account.nick_name;
						nickName = TextUtils.isEmpty(nickName) ? "读者朋友" : nickName;
						pushBean.title = pushBean.title.replace("%nickname%", nickName);
					}
					String headerUriOpenScheme = null;
					if (!TextUtils.isEmpty(pushBean.url)) {
						if (pushBean.url.startsWith("https")) {
							// The original scheme is kept in headerUriOpenScheme so the opened
							// page can restore it.
							pushBean.url = pushBean.url.replaceFirst("https", "lucheng");
							headerUriOpenScheme = "https";
						}else if (pushBean.url.startsWith("http")) {
							pushBean.url = pushBean.url.replaceFirst("http", "lucheng");
							headerUriOpenScheme = "http";
						}else{
							pushBean.url = "lucheng://" + pushBean.url;
						}
					} else {
						pushBean.url = "lucheng://";
					}
					//判断消息推送延迟（超过3分钟走系统通知）
					boolean timeInPushTime = Math.abs(System.currentTimeMillis() - pushBean.time) <= 1000 * 60 * 3;
					if (pushBean.time == -1) {//为-1时直接显示
						timeInPushTime = true;
					}

					Activity activity = AppManager.getAppManager().currentActivity();
					//实时同步预警数量
					if (pushBean.push_type==1) {
						sendAddWarningBroadcast(activity != null ? activity.getApplicationContext() : context);
					}
					// Only an on-time push with a current activity and the app in the foreground
					// is shown in the app: a banner for push_type 1, a dialog otherwise. Every
					// other combination ends in openPushUri.
					boolean inBackground = isAppInBackground(context);
					Logger.log("----------是否在后台-------->"+inBackground);
					if (timeInPushTime) {//在推送允许的时间里
						if (activity == null){//没有当前Activity
							openPushUri(pushBean,activity,context);//走系统通知
						}else{
							if (inBackground) {//后台全部走系统通知
								openPushUri(pushBean,activity,context);//走系统通知
							}else{
								if (pushBean.push_type==1){//警报条弹出模式
									showWarningMessage(pushBean,headerUriOpenScheme);
								}else{//对话框弹出模式
									showNotifyDialog(context,activity,pushBean,headerUriOpenScheme);
								}
							}
						}
					}else{
						// 走系统通知
						openPushUri(pushBean,activity,context);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("onReceiveMessageData", "推送接受异常");
				}
			}
		};
	}

	/**
	 * 读取进程cmdline
	 *
	 * @param pid 进程ID
	 * @return 进程名(包名), 如果进程不存在或者无法读取到进程名则返回<code>null</code>
	 */
	public static String readProcessCmdline(int pid) {
		BufferedReader reader = null;
		String line = null;
		try {
			// Only the first line is read. trim drops the trailing NUL padding because it strips
			// characters at or below a space. line stays null if opening or reading fails, and the
			// reader is closed in finally either way.
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			line = reader.readLine();
			if (!TextUtils.isEmpty(line)) {
				//.cmdline文件会在结尾填充：\00的byte值0的字符表示
				line = line.trim();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return line;
	}

	/**
	 * 获取当前进程名
	 *
	 * @return 进程名
	 */
	public static String getCurrentProcessName(Context context) {
		// Scans the running processes for this pid. If several entries matched, the last would
		// win; if none matches, "" is returned. A fixed marker string is returned when there is no
		// ActivityManager.
		int pid = android.os.Process.myPid();
		String processName = "";
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager != null) {
			for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
				if (process.pid == pid) {
					processName = process.processName;
				}
			}
		} else {
			return "invalid process name";
		}
		return processName;

	}


	public static void runServiceTask(MainActivity mMainActivity) {
		// With no activity, no request is built. Otherwise the getDisasterIcons call is handed to
		// CreateTaskFactory.createTask with task type 3.
		if (mMainActivity == null) {
			return;
		}
		MainService mService = CreateTaskFactory.createService(MainService.class);
		CreateTaskFactory.createTask(mMainActivity, mService.getDisasterIcons(), 3);
	}

	public static void initCrashReport(Context context, String channel) {
		// 获取当前包名
		String packageName = context.getPackageName();
		// 获取当前进程名
		String processName = readProcessCmdline(android.os.Process.myPid());
		// 设置是否为上报进程
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
		// Crash upload is enabled when the process name equals the package name. It is also
		// enabled when the name could not be read and is null.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));
		strategy.setAppChannel(channel);
		// 初始化Bugly
		CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
	}

	/**
	 * 初始化passport
	 */
	public static void initPassport(XSBApplication mApplication, String host) {
		if (mApplication.news_has_change_api != 10) {
			int type = mApplication.type;
		}
		// A null or empty host falls back to the txz_host_release resource.
		if (TextUtils.isEmpty(host)) {
			host = mApplication.getString(R.string.txz_host_release);
		}
		ZbPassport.init(mApplication, new ZbConfig.Builder()
				.setEnvType(4)
				.setDebug(false)//false不显示passport无用log
				.setHost(host)
				.setAppVersion(MyDeviceInfo.getAppVersion())
				.setClientId(43));
	}

	/**
	 * 初始化推送服务
	 */
	public static void initPush(AnalyticsConfig mAnalyticsConfig, NotificationListener notificationListener, String pushNames) {
		// Reports the push event first, then builds the push config. Both PushEmptyActivity and
		// SplashActivity are listed as push activities, and the given listener is set as the
		// message receiver.
		AnalyticsManager.reportEvent(mAnalyticsConfig, pushNames, MyDeviceInfo.getDeviceId(), false);
		Set<String> pushActivityNames = new HashSet<>();
		pushActivityNames.add(PushEmptyActivity.class.getCanonicalName());
		pushActivityNames.add(SplashActivity.class.getCanonicalName());
		PushConfig pushConfig = new PushConfig.Builder()
				.setSmallIcon(R.mipmap.app_logo)
				.setLargeIcon(R.mipmap.app_logo)
				.setMessageReceiver(notificationListener)
				.setPushActivityNames(pushActivityNames)
				.build();

		PushHelper.init(mAnalyticsConfig.getApplicationContext(), pushConfig);

		// If an activity is on screen when init finishes, PushEmptyActivity is started from it
		// right away.
		Activity activity = AppManager.getAppManager().currentActivity();
		if (activity != null) {
			activity.startActivity(new Intent(activity, PushEmptyActivity.class));
		}
	}

	public static void initUmeng(XSBApplication mApplication) {
		Logger.log("---------initSomethingThread--UMENG_APP_KEY---->" + mApplication.getString(R.string.UMENG_APP_KEY));
		// The same channel from getChannel goes to both UMengTools and UMConfigure.preInit.
		UMengTools.setChannel(mApplication.getChannel());
		UMConfigure.preInit(mApplication, mApplication.getChannel(), mApplication.getString(R.string.UMENG_APP_KEY));
		PlayHelper.init(mApplication);
	}

	/**
	 * 判断App是否在后台，先通过Activity计数判断，再检查进程重要性
	 */
	public static boolean isAppInBackground(Context context) {
		// An activity counter of zero means background, whatever the process state. Otherwise the
		// entry for the package's process decides: any importance other than IMPORTANCE_FOREGROUND
		// means background. No matching entry, no ActivityManager or any exception gives false.
		try {
			if (XSBCoreApplication.getInstance() instanceof XSBApplication) {
				// 没有Activity时应该为后台
				if (((XSBApplication) XSBCoreApplication.getInstance()).activityCounter == 0) {
					return true;
				}
			}
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (activityManager == null) return false;
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(context.getPackageName())) {
					if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
					break;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 通用任务请求响应，返回true，表示当前异常为Token失效
	 */
	public static <V> boolean handleResponseResult(BaseTask mTask, V v, int taskType, boolean isSuccess, Object... args) {
		// On success, when args[0] is a BaseResponse carrying score_notify, a toast names the task
		// and lists its gains. A zero gain becomes an empty string; for example, experience 5 and
		// integral 0 give "经验+5 ".
		if (isSuccess && args != null && args.length > 0 && args[0] instanceof BaseResponse && ((BaseResponse) args[0]).score_notify != null) {
			BaseResponse.ScoreNotify scoreNotify = ((BaseResponse) args[0]).score_notify;
			String experienceMsg = scoreNotify.experience == 0 ? "" : String.format(Locale.CHINA, "经验+%d", scoreNotify.experience);
			String integralMsg = scoreNotify.integral != 0 ? String.format(Locale.CHINA, "积分+%d", scoreNotify.integral) : "";
			ToastUtils.showTwoSidedToast(XSBCoreApplication.getInstance(), "完成" + scoreNotify.name + "任务", String.format("%s %s", experienceMsg, integralMsg));
		}
		// Successful calls never report a token failure.
		if (isSuccess) return false;
		// On failure args are read as message then Integer code, and args[0] is cast to String.
		if (args != null && args.length >= 2 && args[1] instanceof Integer) {
			int errorCode = (int) args[1];
			String errorMsg = (String) args[0];
			// For these three codes the result of loginOut is returned. A view whose class is
			// LoginMainActivity, or whose name starts with MineFragment, always returns true and,
			// if it is an IBaseView, shows the message and hides its progress.
			if (errorCode == 50201 || errorCode == 50101 || errorCode == 50500) {
				boolean tokenFailure = new MainActivityPresenter().loginOut(errorMsg, errorCode);
				String viewClass = v.getClass().getSimpleName();
				if ("LoginMainActivity".equals(viewClass) || viewClass.startsWith("MineFragment")) {
					if (v instanceof IBaseView) {
						ToastUtils.showRectText(((IBaseView) v).getMyContext(), errorMsg);
						((IBaseView) v).disMissProgress();
					}
					tokenFailure = true;
				}
				return tokenFailure;
			} else if(errorCode == 10403 && v instanceof IBaseView){
				MediaUtils.checkBindPhone(((IBaseView) v).getMyContext(), 1002);
			}
		}
		return false;
	}


	/**
	 * 判断当前进程是否主进程
	 */
	public static boolean isMainProcess(XSBApplication mApplication) {
		// Compares this process's name with the processName declared for the application. It
		// returns false if the package lookup fails.
		String currentProcessName = getCurrentProcessName(mApplication);
		PackageManager pm = mApplication.getPackageManager();
		try {
			return pm.getApplicationInfo(mApplication.getPackageName(), 0).processName.equals(currentProcessName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 打开Url链接
	 *
	 * @param mActivity                   当前Activity
	 * @param pushBean                    推送信息对象
	 * @param headerUriOpenScheme 打开的协议
	 */
	public static boolean openPushUrl(Activity mActivity, PushBean pushBean, String headerUriOpenScheme) {
		// The bare app scheme is what an empty push URL was rewritten to in onReceiveMessage, so this
		// treats both cases as "nothing to open".
		if (TextUtils.isEmpty(pushBean.url) || TextUtils.equals(pushBean.url,"lucheng://")) return false;
		// The saved prefix is passed only when one was recorded. Urls that had no http or https
		// prefix open with a null bundle.
		Bundle mBundle = null;
		if (!TextUtils.isEmpty(headerUriOpenScheme)) {//添加特殊的打开方式
			mBundle = new Bundle();
			mBundle.putString(HEADER_URI_OPEN_SCHEME_KEY, headerUriOpenScheme);
		}
		JumpUtils.activityJump(mActivity, pushBean.url, mBundle);
		return true;
	}

	/**
	 * 推送打开记录统计
	 */
	public static void trackPushClick(Activity activity, PushBean pushBean) {
		// A null bean sends nothing. Otherwise one event is sent with the bean's ids, channel,
		// title and its already rewritten url.
		if (pushBean == null) return;
		Analytics.create(activity, "40001", "通知栏", false)
				.setEventName("推送消息打开")
				.setObjectId(pushBean.metadata_id)
				.setArticleId(pushBean.article_id)
				.setChannelId(pushBean.channel_id)
				.setChannelName(pushBean.channel_name)
				.setObjectName(pushBean.title)
				.setUrl(pushBean.url)
				.setObjectType("C01")
				.openStyle("从推送打开")
				.notificationId(pushBean.id)
				.build()
				.send();
	}

	/**
	 * 通过系统通知栏展示推送
	 *
	 * @param pushBean 推送信息对象
	 */
	public static void openPushUri(PushBean pushBean,Activity activity,Context context) {
		// Uses the bean's title and content and passes null for the similar text.
		showPushNotification(pushBean, activity, context ,pushBean.title, null, pushBean.content);
	}

	/**
	 * 推送通知到通知栏
	 *
	 * @param pushBean 通知内容对象
	 * @param mActivity   当前Activity
	 * @param context     上下文信息
	 * @param title       通知标题
	 * @param content     通知内容
	 */
	public static void showPushNotification(PushBean pushBean, Activity mActivity, Context context, String title, String similar, String content) {
		// The intent carries the rewritten url as data and the whole bean as an extra. setClass
		// makes it an explicit intent to UriOpenActivity. The notification is posted through the
		// application instance, while the builder uses the bean's title and content and the styled
		// text uses the title, similar and content arguments.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pushBean.url));
		intent.putExtra(PUSH_ID_KEY, pushBean.id);
		intent.putExtra(PUSH_BEAN_KEY,pushBean);//把整个推送Bean封装起来
		intent.setClass(context, UriOpenActivity.class);
		NotificationHelper.Builder builder = new NotificationHelper.Builder()
				.setContentIntent(intent)
				.setTitle(pushBean.title)
				.setChannelId("allNotifications")//添加设置区分渠道
				.setText(pushBean.content);
		NotificationHelper.showStyledNotification(XSBCoreApplication.getInstance(), builder, title, similar, content);
	}

	/**
	 * 发送广播通知--添加预警信息
	 */
	public static void sendAddWarningBroadcast(Context context) {
		// LocalBroadcastManager delivers only to receivers registered with it inside this app's
		// process.
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);//获取实例
		Intent intent = new Intent();
		intent.setAction(ADD_WARNING_MSG_ACTION);
		mLocalBroadcastManager.sendBroadcast(intent);
	}



}
