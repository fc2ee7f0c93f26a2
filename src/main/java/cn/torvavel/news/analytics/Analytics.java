/*
 * Collects one analytics event through a chainable builder and sends it to up to three recorders:
 * the TAController recorder, the static k.C call and GsManager. Each recorder runs only when its
 * config in Analytics2 is non-null and enabled. AnalyticsBuilder fills three separate maps: params
 * for TA, attributes for GsManager and stringParams for k.C. build() starts timing for page events
 * and returns an Analytics that keeps the same builder, and send() then reads those maps to end
 * the page or fire the event, so page events must go build() then send(). onPageStart and
 * onPageEnd split those two steps across calls, keyed by a start tag in a synchronized static map,
 * while other static helpers report account events and correlate the stored user id with the
 * device id.
 */
package cn.torvavel.news.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.getui.gs.sdk.GsManager;
import com.google.gson.Gson;
import com.shuwen.analytics.k;
import com.trs.ta.TAController;
import com.trs.ta.entity.TRSAccountEventType;
import com.trs.ta.entity.TRSUserAccount;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Analytics {

    /**
     * Public and shared with the builder that produced this object, so values set on it after
     * build() still reach send().
     */
    public AnalyticsBuilder builder;

    /**
     * The page name goes through setPageType, so it is written to both the TA params (se_pageType)
     * and the Getui attributes (PageType) and also set as pageName.
     */
    public static AnalyticsBuilder create(Context context, String eventName, String pageName, boolean isPage) {
        // The builder starts with a null page name and setPageType then fills it. With pageName
        // null, no se_pageType or PageType key is added and pageName stays null, so send() skips
        // the TA onPageEnd for a page event.
        AnalyticsBuilder analyticsBuilder = new AnalyticsBuilder(context, eventName, null, isPage);
        analyticsBuilder.setPageType(pageName);
        return analyticsBuilder;
    }

    @Deprecated
    public static AnalyticsBuilder createBuilder(Context context, String eventName, String pageName, boolean isPage) {
        // Unlike create, the page name is only stored in pageName, so params and attributes get no
        // se_pageType or PageType entry.
        return new AnalyticsBuilder(context, eventName, pageName, isPage);
    }

    /**
     * Returns a fresh, empty Extras on each call; nothing is cached or shared between callers.
     */
    public static Extras newExtras() {
        return new Extras();
    }

    /**
     * 用户登录
     *
     * @param userId      用户Id
     * @param accountName
     */
    public static void login(@NonNull String userId, @NonNull String accountName) {
        // Each account helper builds a new TRSUserAccount from the id and name and passes it to
        // the TA recorder with the matching event type. Unlike send(), none of them checks
        // taConfig first.
        final TRSUserAccount account = new TRSUserAccount(userId);
        account.name(accountName);

        TAController.getRecorder().onEvent(TRSAccountEventType.LOGIN, account);
    }

    /**
     * 用户登出
     *
     * @param userId
     * @param accountName
     */
    public static void logout(@NonNull String userId, @NonNull String accountName) {
        final TRSUserAccount account = new TRSUserAccount(userId);
        account.name(accountName);

        TAController.getRecorder().onEvent(TRSAccountEventType.LOGOUT, account);
    }

    /**
     * @param userId
     * @param accountName
     */
    public static void modifyAccount(@NonNull String userId, @NonNull String accountName) {
        final TRSUserAccount account = new TRSUserAccount(userId);
        account.name(accountName);

        TAController.getRecorder().onEvent(TRSAccountEventType.MODIFY, account);
    }

    public static void setCorrelation(Map<String, String> extras) {
        // The device id stays an empty string when READ_PHONE_STATE has not been granted, so the
        // correlation call still runs, only without it.
        String deviceId = "";
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(Analytics2.getApplication(), Manifest.permission.READ_PHONE_STATE)) {
            deviceId = ((TelephonyManager) Analytics2.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        // Pairs the id returned by DeviceInfo.getStoredUserId for the application with that device
        // id and the caller's extras.
        TAController.setCorrelationWithOthers(DeviceInfo.getStoredUserId(Analytics2.getApplication()), deviceId, extras);
    }

    /**
     * Pages begun with onPageStart and not yet ended, by their start tag.
     */
    private static final Map<String, Analytics> startedPages = new HashMap<>();

    /**
     * Begins timing a page; onPageEnd with the same start tag ends it.
     */
    public static void onPageStart(String pageStartTag, String pageTag) {
        // Both page helpers lock on the map itself, so a start and an end for the same tag see
        // each other's changes.
        synchronized (startedPages) {
            // build() runs here, so for a page event the TA page start and the GsManager begin
            // event fire now, with the start tag as event name and pageTag as page name. A second
            // start with the same tag replaces the stored object, and the replaced one is never
            // sent.
            startedPages.put(pageStartTag, create(Analytics2.getApplication(), pageStartTag, pageTag, true).build());
        }
    }

    /**
     * Ends the page begun under this start tag; a tag that was never started is ignored.
     */
    public static void onPageEnd(String pageStartTag, String pageTag) {
        // Declared outside the lock so that send() below can run after the lock is released.
        Analytics page;
        synchronized (startedPages) {
            // Removing inside the lock means each started page is sent at most once, even if
            // onPageEnd is called twice for the same tag.
            page = startedPages.remove(pageStartTag);
        }
        // send() runs outside the lock, so recorder calls do not hold up other starts or ends. The
        // pageTag argument is not read; the name given at start is the one used.
        if (page != null) page.send();
    }

    /**
     * End to record analytics event
     */
    public void send() {
        // TA Analytics 2
        if (Analytics2.taConfig != null && Analytics2.taConfig.isEnabled()) {
            // Page events end the TA page keyed by pageName and carry the params map; all other
            // events go through onEvent instead.
            if (builder.page) {
                if (!TextUtils.isEmpty(builder.pageName))
                    TAController.getRecorder().onPageEnd(builder.pageName, builder.params);
            } else {
                // A non-null alias replaces eventName as the TA event name, even when empty, while
                // this check on eventName still decides whether anything is sent. For example,
                // alias "share" with eventName "click" records "share".
                if (!TextUtils.isEmpty(builder.eventName))
                    TAController.getRecorder().onEvent(builder.alias != null ? builder.alias : builder.eventName, builder.params);
            }
        }

        // Shuwen Analytics
        if (Analytics2.shuwenConfig != null && Analytics2.shuwenConfig.isSdkEnabled() && builder.eventType != null && !builder.page) {
            // Only non-page events built with an SHWEventType reach this call. It gets the type's
            // string value, the stringParams map and the verbose flag.
            k.C(builder.eventType.getValue(), builder.stringParams, Analytics2.shuwenConfig.isVerboseLogEnabled());
        }

        // Getui Analytics 2
        if (Analytics2.gsConfig != null && Analytics2.gsConfig.isEnabled()) {
            // gsEventName overrides eventName for GsManager. For example, with gsEventName null
            // and eventName "click" the name is "click", while gsEventName "tap" gives "tap".
            final String gsEventName = TextUtils.isEmpty(builder.gsEventName) ? builder.eventName : builder.gsEventName;
            if (!TextUtils.isEmpty(gsEventName)) {
                if (builder.page) {
                    // For page events this pairs with the onBeginEvent call in build(), which is
                    // keyed by eventName, so the end is keyed by eventName as well.
                    if (!TextUtils.isEmpty(builder.eventName))
                        GsManager.getInstance().onEndEvent(builder.eventName, new JSONObject(builder.attributes));
                } else {
                    // attributes is turned into a new JSONObject on each call, so its values,
                    // including the account_id set in the builder constructor, are read at send
                    // time.
                    GsManager.getInstance().onEvent(gsEventName, new JSONObject(builder.attributes));
                }
            }
        }
    }

    @Deprecated
    public void end() {
        // Same as send().
        send();
    }

    /**
     * Only built through AnalyticsBuilder.build(), so the start-side calls have run before
     * send.
     */
    private Analytics(AnalyticsBuilder builder) {
        this.builder = builder;
    }

    /**
     * A small string map whose toString serializes the whole object with Gson. Gson skips static
     * fields, so only map appears: put("a", "1") gives {"map":{"a":"1"}}.
     */
    public static class Extras {

        /**
         * A cached Gson instance shared by all Extras and held softly, so the runtime may clear it
         * under memory pressure and toString then rebuilds it.
         */
        private static SoftReference<Gson> gsonRef;

        /**
         * Backing map; put under an existing key overwrites the earlier value.
         */
        private Map<String, String> map = new HashMap<>();

        /**
         * Private, so code outside Analytics gets instances through newExtras().
         */
        private Extras() {
        }

        public Extras put(String key, String value) {
            map.put(key, value);
            return this;
        }

        @Override
        public String toString() {
            Gson gson;
            // The reference is read once into gson, so a clear between the null check and the use
            // cannot lose the instance.
            if (gsonRef == null || (gson = gsonRef.get()) == null) {
                gson = new Gson();
                gsonRef = new SoftReference<>(gson);
            }
            return gson.toJson(this);
        }
    }

    /**
     * Accumulates one event's names and per-recorder values. Setters return this and mostly skip
     * null, writing a TA key into params and, where one exists, a GsManager key into attributes.
     * Object overloads keep the raw object in params but store its toString() in attributes.
     */
    public static class AnalyticsBuilder {

        /**
         * Each constant's value equals its name, and send() passes that value to k.C as the event
         * type.
         */
        public enum SHWEventType {
            comeIn("comeIn"),
            leave("leave"),
            praise("praise"),
            forward("forward"),
            comment("comment");

            private String value;

            private SHWEventType(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Held weakly so the builder does not keep the Context reachable.
         */
        private WeakReference<Context> contextRef;

        // 是否为页面事件，true：请调用 onPageStart 方法，否则，调用 onEvent 方法；
        private boolean page;
        /**
         * Names the TA event, serves as the GsManager fallback name and keys the GsManager
         * begin/end pair of page events; it is null when the builder is built from an
         * SHWEventType.
         */
        private String eventName;
        /**
         * TA page name, used by onPageStart in build() and by onPageEnd in send().
         */
        private String pageName;
        // 别名，总是在 onEvent 方法使用
        private String alias;

        /**
         * When non-empty, replaces eventName for the GsManager non-page onEvent call.
         */
        private String gsEventName;
        /**
         * Set only by the two-argument constructor; while null, send() skips the k.C call.
         */
        private SHWEventType eventType;

        /**
         * TA values: put() and most setters write here, and send() hands the map to the recorder.
         */
        private HashMap<String, Object> params;
        /**
         * GsManager values, turned into a JSONObject by build() for page begins and by send().
         */
        private ArrayMap<String, Object> attributes;
        /**
         * String-only values for k.C: setUrl, targetId, targetUrl, comment and fillUserParams
         * write here.
         */
        private ArrayMap<String, String> stringParams;


        public AnalyticsBuilder(Context context, SHWEventType eventType) {
            // eventName and pageName are null here, so on send the TA part is skipped, and
            // GsManager runs only if gsEventName is set, leaving k.C as the main path.
            this(context, null, null, false);

            this.eventType = eventType;
        }

        public AnalyticsBuilder(Context context, String eventName, String pageType, boolean isPage) {
            contextRef = new WeakReference<>(context);
            this.eventName = eventName;
            this.pageName = pageType;
            this.page = isPage;
            this.stringParams = new ArrayMap<>();
            this.params = new HashMap<>();
            this.attributes = new ArrayMap<>();

            // account_id is put before any setter runs, so every GsManager call from this builder
            // carries the app key whenever that recorder is enabled with a non-null key.
            if (Analytics2.gsConfig != null && Analytics2.gsConfig.isEnabled() && Analytics2.gsConfig.getAppKey() != null) {
                attributes.put("account_id", Analytics2.gsConfig.getAppKey());
            }
        }

        private void clear() {
        }

        private void prepareDefaults() {
        }

        private void fillUserParams() {
            // Called only from build() after shuwenConfig was checked non-null and enabled, so
            // these reads do not touch a null config.
            stringParams.put("userid", Analytics2.shuwenConfig.getUserTag());
            // Age, profession and sex are always sent as empty strings.
            stringParams.put("age", "");
            stringParams.put("profession", "");
            stringParams.put("sex", "");
            // The IP is read when build() runs, not when send() runs.
            stringParams.put("ip", DeviceInfo.getLocalIpAddress());

            //应用ID
            stringParams.put("applicationID", Analytics2.shuwenConfig.channelCode);

            //机构id
            stringParams.put("organization", Analytics2.shuwenConfig.projectKey);
        }

        /**
         * 开始记录：页面事件在此开始计时，并准备各统计平台的参数
         */
        public Analytics build() {
            // TA Analytics 2
            if (Analytics2.taConfig != null && Analytics2.taConfig.isEnabled() && !TextUtils.isEmpty(eventName) && page) {
                // A TA page starts only when a non-empty eventName comes with the page flag, but
                // the start is keyed by pageName, the same name send() ends.
                TAController.getRecorder().onPageStart(pageName);
            }
            if (Analytics2.taConfig != null && Analytics2.taConfig.isEnabled()) {
                prepareDefaults();
            }

            // Shuwen Analytics
            if (Analytics2.shuwenConfig != null && Analytics2.shuwenConfig.isSdkEnabled()) {
                // Runs for page events too, although send() passes stringParams to k.C only for
                // non-page events.
                fillUserParams();
            }

            // Getui Analytics 2
            if (Analytics2.gsConfig != null && Analytics2.gsConfig.isEnabled() && !TextUtils.isEmpty(eventName) && page) {
                // The begin event snapshots attributes as they are now: setters called before
                // build() appear here, while later ones reach only the end event in send().
                GsManager.getInstance().onBeginEvent(eventName, new JSONObject(attributes));
            }
            return new Analytics(this);
        }

        public AnalyticsBuilder setUrl(String url) {
            // A null or empty url is stored as "", so the key is always present in stringParams.
            stringParams.put("url", TextUtils.isEmpty(url) ? "" : url);
            return this;
        }

        public AnalyticsBuilder targetId(Object targetId) {
            // Both targetId overloads store toString() and skip null or an empty string; for
            // example, 42 becomes "42".
            if (targetId != null && !TextUtils.isEmpty(targetId.toString()))
                stringParams.put("targetID", targetId.toString());
            return this;
        }

        public AnalyticsBuilder targetId(String targetId) {
            if (targetId != null && !TextUtils.isEmpty(targetId.toString()))
                stringParams.put("targetID", targetId.toString());
            return this;
        }

        public AnalyticsBuilder targetUrl(String targetURL) {
            stringParams.put("targetURL", TextUtils.isEmpty(targetURL) ? "" : targetURL);
            return this;
        }

        public AnalyticsBuilder comment(String comment) {
            stringParams.put("comment", TextUtils.isEmpty(comment) ? "" : comment);
            return this;
        }

        // 空值与空字符串不记录
        public AnalyticsBuilder put(@NonNull String key, Object value) {
            // For example, put("k", "") and put("k", null) add nothing, while put("k", 0) stores
            // the Integer 0. A skipped value leaves any earlier value under that key in place.
            if (value != null && !(value instanceof String && ((String) value).length() <= 0))
                params.put(key, value);
            return this;
        }

        public AnalyticsBuilder setPageType(String pageName) {
            // pageName is assigned even when null, which clears a name set earlier, while the map
            // entries from that earlier call remain.
            this.pageName = pageName;
            if (pageName != null) {
                params.put("se_pageType", pageName);
                attributes.put("PageType", pageName);
            }
            return this;
        }

        public AnalyticsBuilder gsEventName(String gsEventName) {
            // Null or empty restores the eventName fallback in send().
            this.gsEventName = gsEventName;
            return this;
        }

        public AnalyticsBuilder alias(String alias) {
            // Only TA non-page events read it, and an empty string still replaces eventName there.
            this.alias = alias;
            return this;
        }

        public AnalyticsBuilder setObjectId(String objectId) {
            if (objectId != null) {
                params.put("se_objectID", objectId);
                attributes.put("EventObjectId", objectId);
            }
            return this;
        }

        public AnalyticsBuilder setObjectId(Object objectId) {
            // params keeps the object itself, so TA receives its original type, while attributes
            // gets its string form.
            if (objectId != null) {
                params.put("se_objectID", objectId);
                attributes.put("EventObjectId", objectId.toString());
            }
            return this;
        }

        public AnalyticsBuilder setObjectName(String objectShortName) {
            if (objectShortName != null) {
                params.put("se_objectShortName", objectShortName);
                attributes.put("EventObjectName", objectShortName);
            }
            return this;
        }

        public AnalyticsBuilder setObjectType(ObjectType objectType) {
            if (objectType != null) {
                // Both maps get the code from ObjectType, not the enum constant.
                params.put("se_objectType", objectType.getCode());
                attributes.put("EventObjectType", objectType.getCode());
            }
            return this;
        }

        public AnalyticsBuilder setObjectType(String objectType) {
            if (objectType != null) {
                params.put("se_objectType", objectType);
                attributes.put("EventObjectType", objectType);
            }
            return this;
        }

        public AnalyticsBuilder openStyle(String openStyle) {
            if (openStyle != null) {
                params.put("se_openStyle", openStyle);
            }
            return this;
        }

        public AnalyticsBuilder groupId(String groupId) {
            if (groupId != null) {
                params.put("x_groupId", groupId);
            }
            return this;
        }

        public AnalyticsBuilder groupId(Object groupId) {
            if (groupId != null) {
                params.put("x_groupId", groupId);
            }
            return this;
        }

        public AnalyticsBuilder groupName(String groupName) {
            if (groupName != null) {
                params.put("x_groupName", groupName);
            }
            return this;
        }

        public AnalyticsBuilder setChannelId(String channelId) {
            if (channelId != null) {
                params.put("x_channelID", channelId);
            }
            return this;
        }

        public AnalyticsBuilder setChannelId(Object channelId) {
            if (channelId != null) {
                params.put("x_channelID", channelId);
            }
            return this;
        }

        public AnalyticsBuilder channelOrder(String channelOrder) {
            if (channelOrder != null) {
                params.put("x_channelOrder", channelOrder);
            }
            return this;
        }

        public AnalyticsBuilder channelOrder(Object channelOrder) {
            if (channelOrder != null) {
                params.put("x_channelOrder", channelOrder);
            }
            return this;
        }

        public AnalyticsBuilder columnId(String columnId) {
            // columnId and officialId both write EventObjectClassId, so whichever runs last wins
            // in attributes, while each keeps its own key in params.
            if (columnId != null) {
                params.put("x_columnID", columnId);
                attributes.put("EventObjectClassId", columnId);
            }
            return this;
        }

        /**
         * 栏目id
         */
        public AnalyticsBuilder columnId(Object columnId) {
            if (columnId != null) {
                params.put("x_columnID", columnId);
                attributes.put("EventObjectClassId", columnId.toString());
            }
            return this;
        }

        /**
         * 栏目名称
         */
        public AnalyticsBuilder columnName(String columnName) {
            // columnName and officialName share EventObjectClassName in the same way.
            if (columnName != null) {
                params.put("x_columnName", columnName);
                attributes.put("EventObjectClassName", columnName);
            }
            return this;
        }

        public AnalyticsBuilder channelCode(String channelCode) {
            if (channelCode != null) {
                params.put("se_classID", channelCode);
                attributes.put("EventChannelClassId", channelCode);
            }
            return this;
        }

        public AnalyticsBuilder channelCode(Object channelCode) {
            if (channelCode != null) {
                params.put("se_classID", channelCode);
                attributes.put("EventChannelClassId", channelCode.toString());
            }
            return this;
        }

        public AnalyticsBuilder channelCodeName(String channelCodeName) {
            if (channelCodeName != null) {
                params.put("se_classShortName", channelCodeName);
                attributes.put("EventChannelClassName", channelCodeName);
            }
            return this;
        }

        /**
         * 频道名
         */
        public AnalyticsBuilder setChannelName(String channelName) {
            if (channelName != null) {
                params.put("x_channelName", channelName);
            }
            return this;
        }

        /**
         * 专题ID
         */
        public AnalyticsBuilder topicId(String topicId) {
            if (topicId != null) {
                params.put("x_topicID", topicId);
            }
            return this;
        }

        public AnalyticsBuilder topicId(Object topicId) {
            if (topicId != null) {
                params.put("x_topicID", topicId);
            }
            return this;
        }

        /**
         * 专题名
         */
        public AnalyticsBuilder topicName(String topicName) {
            if (topicName != null) {
                params.put("x_topicName", topicName);

            }
            return this;
        }

        public AnalyticsBuilder nowClassName(String nowClassName) {
            if (nowClassName != null) {
                params.put("x_nowClassName", nowClassName);

            }
            return this;
        }

        public AnalyticsBuilder location(String location) {
            if (location != null) {
                params.put("x_location", location);

            }
            return this;
        }

        public AnalyticsBuilder servicePosition(String servicePosition) {
            if (servicePosition != null) {
                params.put("x_servicePosition", servicePosition);

            }
            return this;
        }

        public AnalyticsBuilder servicePosition(Object servicePosition) {
            if (servicePosition != null) {
                params.put("x_servicePosition", servicePosition);

            }
            return this;
        }

        public AnalyticsBuilder setEventName(String eventName) {
            if (eventName != null) {
                // Only the se_name and EventName values change; the eventName field that selects
                // and names the recorder calls stays as given to the constructor.
                params.put("se_name", eventName);
                attributes.put("EventName", eventName);
            }
            return this;
        }

        public AnalyticsBuilder setActionName(String actionName) {
            if (actionName != null) {
                params.put("se_action", actionName);
                attributes.put("EventAction", actionName);
            }
            return this;
        }

        /**
         * 消息id
         */
        public AnalyticsBuilder notificationId(String notificationID) {
            if (notificationID != null) {
                params.put("x_notificationID", notificationID);
                attributes.put("NotificationId", notificationID);
            }
            return this;
        }

        public AnalyticsBuilder notificationId(Object notificationID) {
            if (notificationID != null) {
                params.put("x_notificationID", notificationID);
                attributes.put("NotificationId", notificationID.toString());
            }
            return this;
        }

        // 以 "data" 开头的链接不记录
        public AnalyticsBuilder linkUrl(String linkUrl) {
            // The prefix test is plain and case-sensitive, so any value starting with "data", such
            // as a data: URI, is left out of both maps, while one starting with "Data" is kept.
            if (linkUrl != null && !linkUrl.startsWith("data")) {
                params.put("se_ilurl", linkUrl);
                attributes.put("EventLinkUrl", linkUrl);
            }
            return this;
        }

        /**
         * 播放时长
         *
         * @param playDuration
         * @return
         */
        public AnalyticsBuilder playDuration(Object playDuration) {
            if (playDuration != null) {
                params.put("x_playDuration", playDuration);
                try {
                    // A value like "12.5" becomes the Double 12.5 in attributes; anything
                    // Double.valueOf rejects, such as "abc", becomes -1 there, while params always
                    // keeps the raw value.
                    attributes.put("PlayDuration", Double.valueOf(playDuration.toString()));
                } catch (Exception e) {
                    attributes.put("PlayDuration", -1);
                }
            }
            return this;
        }

        /**
         * 播放延迟时长
         *
         * @param playDelayDuration
         * @return
         */
        public AnalyticsBuilder playDelayDuration(Object playDelayDuration) {
            if (playDelayDuration != null) {
                params.put("x_playDelayDuration", playDelayDuration);

            }
            return this;
        }

        public AnalyticsBuilder playDelayDuration(String playDelayDuration) {
            if (playDelayDuration != null) {
                params.put("x_playDelayDuration", playDelayDuration);
            }
            return this;
        }

        /**
         * 播放卡顿时长
         *
         * @param playLagDuration
         * @return
         */
        public AnalyticsBuilder playLagDuration(Object playLagDuration) {
            if (playLagDuration != null) {
                params.put("x_playLagDuration", playLagDuration);

            }
            return this;
        }

        public AnalyticsBuilder playLagDuration(String playLagDuration) {
            if (playLagDuration != null) {
                params.put("x_playLagDuration", playLagDuration);
            }
            return this;
        }

        /**
         * 播放卡顿频率
         *
         * @param playFreezeFre
         * @return
         */
        public AnalyticsBuilder playFreezeFre(String playFreezeFre) {
            if (playFreezeFre != null) {
                params.put("x_playFreezeFre", playFreezeFre);
            }
            return this;
        }

        public AnalyticsBuilder playFreezeFre(Object playFreezeFre) {
            if (playFreezeFre != null) {
                params.put("x_playFreezeFre", playFreezeFre);
            }
            return this;
        }

        /**
         * 播放卡顿点
         *
         * @param playFreezePoint
         * @return
         */
        public AnalyticsBuilder playFreezePoint(String playFreezePoint) {
            if (playFreezePoint != null) {
                params.put("x_playFreezePoint", playFreezePoint);

            }
            return this;
        }

        public AnalyticsBuilder playFreezePoint(Object playFreezePoint) {
            if (playFreezePoint != null) {
                params.put("x_playFreezePoint", playFreezePoint);

            }
            return this;
        }

        /**
         * 是否使用历史浏览（0，1）
         *
         * @param isHistoryWordUsed
         * @return
         */
        public AnalyticsBuilder isHistoryWordUsed(String isHistoryWordUsed) {
            if (isHistoryWordUsed != null) {
                params.put("x_isHistoryWordUsed", isHistoryWordUsed);
            }
            return this;
        }

        /**
         * 是否使用热点浏览（0，1）
         *
         * @param isHotWordUsed
         * @return
         */
        public AnalyticsBuilder isHotWordUsed(String isHotWordUsed) {
            if (isHotWordUsed != null) {
                params.put("x_isHotWordUsed", isHotWordUsed);
            }
            return this;
        }

        /**
         * 关键字
         */
        public AnalyticsBuilder searchWord(String searchWord) {
            if (searchWord != null) {
                params.put("se_searchWord", searchWord);
                attributes.put("EventSearchWord", searchWord);
            }
            return this;
        }

        /**
         * 上一层级的页面名称
         *
         * @param referClassName
         * @return
         */
        public AnalyticsBuilder referClassName(String referClassName) {
            if (referClassName != null) {
                params.put("x_referClassName", referClassName);
            }
            return this;
        }

        /**
         * 上一层级的页面Id
         *
         * @param referClassId
         * @return
         */
        public AnalyticsBuilder referClassId(String referClassId) {
            if (referClassId != null) {
                params.put("x_referClassID", referClassId);
                attributes.put("EventReferId", referClassId);
            }
            return this;
        }

        public AnalyticsBuilder referClassId(Object referClassId) {
            if (referClassId != null) {
                params.put("x_referClassID", referClassId);
                attributes.put("EventReferId", referClassId.toString());
            }
            return this;
        }

        /**
         * Also writes EventReferName to attributes, unlike referClassName, which reaches TA only.
         */
        public AnalyticsBuilder referClassShortName(String referClassShortName) {
            if (referClassShortName != null) {
                params.put("x_referClassShortName", referClassShortName);
                attributes.put("EventReferName", referClassShortName);
            }
            return this;
        }

        public AnalyticsBuilder authorId(Object authorId) {
            if (authorId != null) {
                params.put("x_AuthorID", authorId);
            }
            return this;
        }

        public AnalyticsBuilder authorId(String authorId) {
            if (authorId != null) {
                params.put("x_AuthorID", authorId);
            }
            return this;
        }

        public AnalyticsBuilder authorName(String authorName) {
            if (authorName != null) {
                params.put("x_AuthorName", authorName);
            }
            return this;
        }

        public AnalyticsBuilder setArticleId(Object articleId) {
            if (articleId != null) {
                // Fills the se_selfObjectID and SelfObjectId pair, separate from the se_objectID
                // pair that setObjectId writes.
                params.put("se_selfObjectID", articleId);
                attributes.put("SelfObjectId", articleId.toString());
            }
            return this;
        }

        public AnalyticsBuilder setArticleId(String articleId) {
            if (articleId != null) {
                params.put("se_selfObjectID", articleId);
                attributes.put("SelfObjectId", articleId);
            }
            return this;
        }

        /**
         * 账号ID
         *
         * @param accountID
         * @return
         */
        public AnalyticsBuilder accountId(String accountID) {
            if (accountID != null) {
                params.put("x_accountID", accountID);
            }
            return this;
        }

        public AnalyticsBuilder accountId(Object accountID) {
            if (accountID != null) {
                params.put("x_accountID", accountID);
            }
            return this;
        }

        /**
         * 账号名称
         *
         * @param accountName
         * @return
         */
        public AnalyticsBuilder accountName(String accountName) {
            if (accountName != null) {
                params.put("x_accountName", accountName);
            }
            return this;
        }

        /**
         * 公众号ID
         *
         * @param officialID
         * @return
         */
        public AnalyticsBuilder officialId(String officialID) {
            if (officialID != null) {
                params.put("x_officialID", officialID);
                attributes.put("EventObjectClassId", officialID);
            }
            return this;
        }

        public AnalyticsBuilder officialId(Object officialID) {
            if (officialID != null) {
                params.put("x_officialID", officialID);
                attributes.put("EventObjectClassId", officialID.toString());
            }
            return this;
        }

        /**
         * 公众号名称
         *
         * @param officialName
         * @return
         */
        public AnalyticsBuilder officialName(String officialName) {
            if (officialName != null) {
                params.put("x_officialName", officialName);
                attributes.put("EventObjectClassName", officialName);
            }
            return this;
        }

        /**
         * 推荐内容ID
         *
         * @param recommendContentID
         * @return
         */
        public AnalyticsBuilder recommendContentId(String recommendContentID) {
            if (recommendContentID != null) {
                params.put("x_recommendContentID", recommendContentID);
                attributes.put("RecommendContentId", recommendContentID);
            }
            return this;
        }

        public AnalyticsBuilder recommendContentId(Object recommendContentID) {
            if (recommendContentID != null) {
                params.put("x_recommendContentID", recommendContentID);
                attributes.put("RecommendContentId", recommendContentID.toString());
            }
            return this;
        }

        /**
         * 推荐内容名称
         *
         * @param recommendContentName
         * @return
         */
        public AnalyticsBuilder recommendContentName(String recommendContentName) {
            if (recommendContentName != null) {
                params.put("x_recommendContentName", recommendContentName);
                attributes.put("RecommendContentName", recommendContentName);
            }
            return this;
        }


        public AnalyticsBuilder pagePercent(String pagePercent) {
            if (pagePercent != null) {
                params.put("se_pagePercent", pagePercent);
                try {
                    // Parsing mirrors playDuration but falls back to 1.0; for example, "0.35"
                    // stores 0.35 and "n/a" stores 1.0.
                    attributes.put("EventPagePercent", Double.valueOf(pagePercent));
                } catch (Exception e) {
                    attributes.put("EventPagePercent", 1.0);
                }

            }
            return this;
        }

        /**
         * 翻页百分比
         */
        public AnalyticsBuilder pagePercent(Object pagePercent) {
            if (pagePercent != null) {
                params.put("se_pagePercent", pagePercent);
                try {
                    // Parses toString() of the object, so an Integer 50 is stored as 50.0 in
                    // attributes and as 50 in params.
                    attributes.put("EventPagePercent", Double.valueOf(pagePercent.toString()));
                } catch (Exception e) {
                    attributes.put("EventPagePercent", 1.0);
                }
            }
            return this;
        }

        /**
         * 服务id
         */
        public AnalyticsBuilder serviceId(String serviceId) {
            if (serviceId != null) {
                params.put("x_serviceID", serviceId);
                attributes.put("ServiceId", serviceId);
            }
            return this;
        }

        public AnalyticsBuilder serviceId(Object serviceId) {
            if (serviceId != null) {
                params.put("x_serviceID", serviceId);
                attributes.put("ServiceId", serviceId.toString());
            }
            return this;
        }

        /**
         * 服务名
         */
        public AnalyticsBuilder serviceName(String serviceName) {
            if (serviceName != null) {
                params.put("x_serviceName", serviceName);
                attributes.put("ServiceName", serviceName);
            }
            return this;
        }

        public AnalyticsBuilder giuid(String giuid) {
            if (giuid != null) {
                // GIUID goes only to attributes, so TA never receives it.
                attributes.put("GIUID", giuid);
            }
            return this;
        }

        // 以下方法不记录参数，直接返回
        public AnalyticsBuilder username(String param) {
            return this;
        }


        public AnalyticsBuilder nickname(String param) {
            return this;
        }

        public AnalyticsBuilder uuid(String param) {
            return this;
        }

        public AnalyticsBuilder loginMark(String param) {
            return this;
        }


        public AnalyticsBuilder state(String param) {
            return this;
        }

        public AnalyticsBuilder sendTime(String param) {
            return this;
        }

        public AnalyticsBuilder pushStatus(String param) {
            return this;
        }

        public AnalyticsBuilder serverTime(String param) {
            return this;
        }

        public AnalyticsBuilder rating(String param) {
            return this;
        }

        /**
         * The JSON is neither read nor kept, so nothing it holds reaches any recorder.
         */
        public AnalyticsBuilder extraInfo(JSONObject json) {
            return this;
        }

        public AnalyticsBuilder targetType(String param) {
            return this;
        }

        public AnalyticsBuilder targetObjectId(String param) {
            return this;
        }

        public AnalyticsBuilder shareChannel(String param) {
            return this;
        }

        public AnalyticsBuilder imei(String param) {
            return this;
        }

        public AnalyticsBuilder terminalId(String param) {
            return this;
        }

        public AnalyticsBuilder systemInfo(String param) {
            return this;
        }

        public AnalyticsBuilder brandInfo(String param) {
            return this;
        }

        public AnalyticsBuilder carrier(String param) {
            return this;
        }

        public AnalyticsBuilder networkType(String param) {
            return this;
        }

        public AnalyticsBuilder isLag(String param) {
            return this;
        }

        public AnalyticsBuilder relatedCommentId(String param) {
            return this;
        }

        public AnalyticsBuilder relatedCommentSource(String param) {
            return this;
        }

        public AnalyticsBuilder relatedCommentPage(String param) {
            return this;
        }

        /**
         * The map is ignored as well, and the builder keeps no reference to it.
         */
        public AnalyticsBuilder commentInfo(Map<String, Object> param) {
            return this;
        }

        public AnalyticsBuilder commentTime(Object param) {
            return this;
        }

        public AnalyticsBuilder isVideo(boolean param) {
            return this;
        }

        public AnalyticsBuilder playStartTime(String param) {
            return this;
        }

        public AnalyticsBuilder tiledArticleId(String param) {
            return this;
        }

        public AnalyticsBuilder articleYear(String param) {
            return this;
        }

        public AnalyticsBuilder isPicture(boolean param) {
            return this;
        }

        public AnalyticsBuilder channelColumnId(String param) {
            return this;
        }

        public AnalyticsBuilder articleTitle(String param) {
            return this;
        }

        public AnalyticsBuilder startPage(String param) {
            return this;
        }

        public AnalyticsBuilder contentId(String param) {
            return this;
        }

        public AnalyticsBuilder pushArticle(String param) {
            return this;
        }

        public AnalyticsBuilder sourceAppCode(String param) {
            return this;
        }

        public AnalyticsBuilder pageSource(String param) {
            return this;
        }

        public AnalyticsBuilder bindId(String param) {
            return this;
        }

        public AnalyticsBuilder wxBindId(String param) {
            return this;
        }

        public AnalyticsBuilder qbBindId(String param) {
            return this;
        }
    }
}
