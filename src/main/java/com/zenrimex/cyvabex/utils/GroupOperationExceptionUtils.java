/*
 * Parses error text from group operations: checkErrorDetail tests a message for any of several
 * substrings, and formatGroupAddException splits an add-members error into one uid and reason pair
 * per entry.
 */
package com.zenrimex.cyvabex.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupOperationExceptionUtils {

    /**
     * Null or empty text gives false, and so does passing no arguments. An empty argument matches
     * any non-empty text.
     */
    public static boolean checkErrorDetail(String checkValue, String... argument) {
        if (TextUtils.isEmpty(checkValue)) {
            return false;
        }
        for (String aArgument : argument) {
            if (checkValue.contains(aArgument)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: "err:u1/code:full;u2" drops the text up to the first colon and splits on ';',
     * giving (u1, "full") and, for the entry with no '/', (u2, "stranger_forbid"). A message with
     * no colon is parsed whole.
     */
    public static List<GroupOperationExceptionBean> formatGroupAddException(String message) {
        int start = message.indexOf(":");
        String result = message.substring(start + 1);
        String[] exceptions = result.split(";");
        List<GroupOperationExceptionBean> beans = new ArrayList<>();
        for (String exception : exceptions) {
            String[] data = exception.split("/");
            GroupOperationExceptionBean bean;
            if (data.length > 1) {
                bean = new GroupOperationExceptionBean(data[0],
                        data[1].substring(data[1].indexOf(":") + 1));
            } else {
                bean = new GroupOperationExceptionBean(data[0], "stranger_forbid");
            }

            beans.add(bean);
        }
        return beans;
    }

    public static class GroupOperationExceptionBean {
        public String Uid;
        public String reason;

        public GroupOperationExceptionBean(String Uid, String reason) {
            this.Uid = Uid;
            this.reason = reason;
        }

        public String getUid() {
            return Uid;
        }

        public String getReason() {
            return reason;
        }

    }
}
