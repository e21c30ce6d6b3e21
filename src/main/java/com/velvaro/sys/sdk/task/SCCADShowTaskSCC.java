/*
 * Asks the server whether an ad should be shown for a cid and gameId, and reports the answer to an
 * SCCADShowListener. The constructor only stores its inputs. start posts them, and the anonymous
 * SCCHttpListener maps the response to onSucess with an SCAdPopBean, to onFailure, or to onError.
 * end is empty, so the task has no teardown.
 */
package com.velvaro.sys.sdk.task;

import com.velvaro.sys.sdk.bean.SCAdPopBean;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCADShowListener;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCADShowTaskSCC implements SCCBaseTask {
    private String gameId;
    private String url;
    private String cid;
    /**
     * Created once per task and filled in start, so a second start call overwrites the same two
     * keys rather than adding new ones.
     */
    private Map<String, String> mapParams;
    private SCCADShowListener showListener;

    public SCCADShowTaskSCC(String url,String cid, String gameId,SCCADShowListener showListener) {
        this.url = url;
        this.cid = cid;
        this.gameId = gameId;
        mapParams=new HashMap<>();
        this.showListener=showListener;
    }


    @Override
    public void start() {

        mapParams.put("cid", this.cid);
        mapParams.put("gameId", this.gameId);
        SCCHttpUtils.post(url, mapParams, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);


                try {

                    // optJSONObject gives null when "data" is absent or not an object; that case
                    // falls to the else branch and reports onFailure.
                    JSONObject object = json.optJSONObject("data");
                    if (object != null) {
                        int advStatus=object.optInt("advStatus");
                        // Only advStatus 1 shows an ad. A missing field reads as 0 and, like any
                        // other value, goes to onFailure.
                        if (advStatus == 1) {
                            // A missing id reads as 0, so the bean's id becomes the string "0".
                            int adId = object.optInt("id");
                            String adLitImage = object.optString("adLitImage");
                            // advImage is only logged; the bean carries adLitImage as its title
                            // icon, not this image.
                            String advImage = object.optString("advImage");
                            String advUrl = object.optString("advUrl");
                            String adTitle = object.optString("adTitle");
                            String adSubTitle = object.optString("adSubTitle");
                            SCCLogger.i("advImage："+ advImage + " advUrl:" + advUrl)
                            ;

                            SCAdPopBean adBean = new SCAdPopBean();
                            adBean.setId(adId+"");
                            adBean.setTitle(adTitle);
                            adBean.setUrl(advUrl);
                            adBean.setTitleIcon(adLitImage);
                            adBean.setSubTitle(adSubTitle);
                            showListener.onSucess(adBean);

                        } else {
                        SCCLogger.d("------ 不屏示广告-------"+advStatus);
                            showListener.onFailure();

                    }
                }else {
                        SCCLogger.d("------ 没有广告数据-------");
                            showListener.onFailure();

                            }

                    } catch (Exception e) {
                    // An exception thrown while building the bean, or inside the listener's
                    // callback, is printed only, and no listener method is called for it.
                    e.printStackTrace();
                }
                }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                    SCCLogger.d("------ getADV()---onExcetion----" + errorMsg);


                    // Only a transport exception reaches onError. Both a server failure and a
                    // response without an ad go to onFailure, so a listener cannot tell those two
                    // apart.
                    showListener.onError();
                }


            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                SCCLogger.d("------ getADV()---onFailure----" + code + "-----errorMsg" + errorMsg);
                showListener.onFailure();
            }
        });
    }

    @Override
    public void end() {

    }
}
