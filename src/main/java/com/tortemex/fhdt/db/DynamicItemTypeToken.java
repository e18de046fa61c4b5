package com.tortemex.fhdt.db;

import com.google.gson.reflect.TypeToken;
import com.tortemex.fhdt.model.httpModel.DynamicResponseModel;

import java.util.ArrayList;

/**
 * Subclass of the Gson {@link TypeToken} used to deserialize the
 * dynamic-program list returned by the server.
 * 服务器返回频道更新内容列表转换的类型令牌。
 */
class DynamicItemTypeToken extends TypeToken<ArrayList<DynamicResponseModel>> {
    final DynamicListListener owner;

    /**
     * Gson reads the list type from this subclass's generic superclass. The owner plays no part in
     * that type.
     */
    DynamicItemTypeToken(DynamicListListener owner) {
        this.owner = owner;
    }
}
