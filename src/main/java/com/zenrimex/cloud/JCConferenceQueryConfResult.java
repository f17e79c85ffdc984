package com.zenrimex.cloud;

import java.util.List;
import java.util.Map;

/**
 * 分页查询预约会议查询结果
 */
public class JCConferenceQueryConfResult {
    /**
     * 预约会议数目统计
     */
    public Map mapCount;
    /**
     * 查询到的预约信息列表，为{@link JCConferenceReserveInfo}类型
     */
    public List listReserveInfo;
}
