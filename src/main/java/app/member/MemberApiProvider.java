/*
 * Lazily creates one MemberApi service through CreateTaskFactory and returns that same cached
 * instance on every later call.
 */
package app.member;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 提供会员中心接口的服务实例
 *
 */

public class MemberApiProvider {

    private static MemberApi api;

    public static MemberApi getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(MemberApi.class);
        }
        return api;
    }
}
