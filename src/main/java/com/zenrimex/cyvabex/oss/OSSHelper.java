/*
 * Holds the ordered list of supported storage providers: "aliyun" comes first on the CN pro
 * channel, and "aws" comes first otherwise.
 */
package com.zenrimex.cyvabex.oss;

import com.zenrimex.cyvabex.utils.ChannelHelper;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class OSSHelper {

    public static final List<String> sSupportOSSList = ChannelHelper.isCnPro() ? CollectionsKt.arrayListOf("aliyun", "aws") : CollectionsKt.arrayListOf("aws", "aliyun");
}
