// Dead method of unnamed/SystemInfoMessageHelper.java (enqueueMessageTask2: nothing calls it; it names fv1, rmd, f94, z8b, qp7 and p8b, which exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
    public static void enqueueMessageTask2(
            Application app, Class workClass, String workName,
            ImSystemInfo imSystemInfo, long delayMs,
            List<String> inVipTypes, String activityId, String logTag) {
        // A null activityId throws NullPointerException here, before anything is logged or any
        // input is built.
        Objects.requireNonNull(activityId);

        String imdnId = imSystemInfo.getMtcImParametersKey().getMtcImImdnIdKey();
        Logger.println(3, logTag, "enqueueMessageTask(" + activityId + "), tag=" + workName + ", delayTime=" + delayMs
                + ", imdnId=" + imdnId + ", inVipTypes:" + inVipTypes);

        Map<String, Object> workInIt = new LinkedHashMap<>();
        // The input carries the signed-in user's id, the whole message as JSON and the activity
        // id, so the queued work can rebuild the message without this call's objects.
        workInIt.put("arg_system_info_message_self_uid", JTProfileManager.getInstance().getUeUid());
        workInIt.put("arg_system_info_message_im_info_json", JsonParser.toJson(imSystemInfo));
        workInIt.put("arg_system_info_message_activity_id", activityId);
        // A null inVipTypes list becomes an empty array on the next line, so this key always holds
        // an array: null gives String[0], and ["a", "b"] gives {"a", "b"}.
        String[] inVipTypesArr = inVipTypes == null ? null : inVipTypes.toArray(new String[0]);
        inVipTypesArr = inVipTypesArr == null ? new String[0] : inVipTypesArr;
        workInIt.put("arg_system_info_in_vip_types", inVipTypesArr);

        fv1 data = new fv1(workInIt);
        rmd.f(data);
        f94 builder = new f94(workClass);
        ((z8b) builder.c).e = data;
        ((Set) builder.d).add(workName);
        builder.F(delayMs);
        qp7 request = builder.c();
        p8b.e(app).b(request);
    }

