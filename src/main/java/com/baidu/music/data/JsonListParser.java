/*
 * Turns a JSON array into a list of BaseObject instances. The given requester becomes the first
 * element and copies of it fill the rest; for example, three objects yield the original plus two
 * copies.
 */
package com.baidu.music.data;

import com.baidu.music.model.BaseObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 此类的作用是请求到返回数据后，将返回的数据转换成需要的datarequester对象的数组。 在返回的数组不为空的情况，遍历返回list，以datarequester对象为model，生成与list长度相同的数组
 * 
 */
public final class JsonListParser
{
    public static List parseList(JSONArray jsonArr, BaseObject dataRequester)
    {
        List dataRequesterAll = null;

        // 当json对象为空时，返回list为空；
        if (jsonArr == null || jsonArr.length() == 0) {
            // A null or empty array yields null, not an empty list.
            return dataRequesterAll;
        }

        dataRequesterAll = new ArrayList();

        int arrayLen = jsonArr.length();

        BaseObject tempDataRequester = dataRequester;

        for (int i = 0; i < arrayLen; ++i) {
            JSONObject jsonObj = jsonArr.optJSONObject(i);

            if (jsonObj != null) {
                // Each element is turned back into text and handed to parseResponse.
                tempDataRequester.parseResponse(jsonObj.toString());

            }
            if (tempDataRequester != null) {
                dataRequesterAll.add(tempDataRequester);
            }

            // Each element gets a fresh copy so that earlier entries are not overwritten. An
            // element that is not an object still adds an unparsed copy.
            tempDataRequester = dataRequester.copy();

        }

        return dataRequesterAll;
    }

}
