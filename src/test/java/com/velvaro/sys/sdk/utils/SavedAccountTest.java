package com.velvaro.sys.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCUserBean;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The saved accounts: app store and external store merged at start, newest login first after. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountTest {

    private static List<String> names(List<SCUserBean> users) {
        List<String> out = new ArrayList<>();
        for (SCUserBean u : users) {
            out.add(u.getUserName() + "/" + u.getToken());
        }
        return out;
    }

    private static List<String> spNames() throws Exception {
        JSONArray a = new JSONArray(SpUtil.getInstance().getString(SConsts.SCC_USER, "[]"));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i).getString("userName") + "/" + a.getJSONObject(i).getString("token"));
        }
        return out;
    }

    @Test
    public void mergesStoresThenKeepsNewestLoginFirst() throws Exception {
        SpUtil.init(RuntimeEnvironment.getApplication());
        // external store (survives reinstall): shared has an older token there
        for (String n : new String[]{"outer01", "shared01"}) {
            UtilTools.updateUserNameList(n);
            UtilTools.saveUserToken(n, "ext-" + n);
            UtilTools.saveUserPSW(n, "");
        }
        SpUtil.getInstance().putString(SConsts.SCC_USER,
                "[{\"userName\":\"shared01\",\"token\":\"sp-shared\",\"password\":\"\"},{\"userName\":\"app01\",\"token\":\"sp-app\",\"password\":\"\"}]");

        ElvoViaManage m = ElvoViaManage.getInstance();
        m.initUSer();
        List<String> merged = java.util.Arrays.asList("shared01/sp-shared", "app01/sp-app", "outer01/ext-outer01");
        assertEquals(merged, names(m.getUser()));
        assertEquals(merged, spNames());
        assertEquals("[outer01, shared01, app01]", UtilTools.getUserNameList().toString());
        assertEquals("sp-shared", UtilTools.getTokenByUserName("shared01"));

        SCUserBean again = new SCUserBean();
        again.setUserName("outer01");
        again.setToken("new");
        m.removeUserByAccount("outer01");
        m.setUser(again);
        m.removeUserByAccount("app01");
        List<String> after = java.util.Arrays.asList("outer01/new", "shared01/sp-shared");
        assertEquals(after, names(m.getUser()));
        assertEquals(after, spNames());
        assertEquals("new", UtilTools.getTokenByUserName("outer01"));
    }
}
