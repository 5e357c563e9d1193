/*
 * Encrypts the request body with the loader's key, URL-encodes it into a data query parameter and
 * wraps the reply in AdResponse: the body is kept only on HTTP 200, and any exception gives code
 * -1 with a null body.
 */
package com.sydavik.uplus;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 *
 * 广告请求客户端
 */
public class HttpAdRequester implements AdRequester {

    @Override
    public AdResponse requestAd(String api, String body) {
        AdResponse ret;
        try {
            body = AdUtils.encryptAes(AdConfigLoader.getEncryptionKey(), body);
            HttpRequest request = HttpRequests.createRequest(api + "?data=" + URLEncoder.encode(body));
            int code = request.getResponseCode();
            if(code == HttpURLConnection.HTTP_OK){
                ret = new AdResponse(code, request.readBody());
            }else {
                ret = new AdResponse(code, null);
            }
        }catch (Exception e){
            ret = new AdResponse(-1, null);
        }
        return ret;
    }
}
