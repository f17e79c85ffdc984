// Dead methods of unnamed/PrivacyPolicyUtil.java (buildSpannedText and initPrivacyPolicy: nothing calls them; they name PolicyClickSpan, ContextLambda kind 5, ContextTask 21, ModuleSwitch, ModuleInitializer, ServiceInitializer, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
    public static final SpannableStringBuilder buildSpannedText(final String text, final String firstLink, final int color, final boolean underline, final String secondLink) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(text);
        final int firstStart = StringsKt.indexOf(text, firstLink, 0, false);
        // The span covers firstStart to firstStart plus the link's length, so "Terms" in "Read
        // Terms" spans 5 to 10; the last argument 0 marks the first link. If the link is absent,
        // indexOf gives -1 and setSpan rejects that start.
        builder.setSpan(new PolicyClickSpan(color, underline, 0), firstStart, firstLink.length() + firstStart, 33);
        final int secondStart = StringsKt.indexOf(text, secondLink, 0, false);
        // The same span with argument 1 marks the second link; each link only gets its first
        // case-sensitive occurrence.
        builder.setSpan(new PolicyClickSpan(color, underline, 1), secondStart, secondLink.length() + secondStart, 33);
        return builder;
    }

    public static final void initPrivacyPolicy(final Context context) {
        final ContextLambda callback = new ContextLambda(context, 5);
        final boolean remoteConfigInitialized = RemoteConfigState.ready;
        // This task runs on its own thread, so the steps below do not wait for it.
        new Thread(new ContextTask(21, context, callback)).start();
        if (ModuleSwitch.enabled) {
            ModuleInitializer.init(context);
        }
        ServiceInitializer.init(context);
        Analytics.logEvent("newPrivacy_action");
        final Context applicationContext = context.getApplicationContext();
        // XOR with true negates isEmpty, so this passes true only when a user id is present.
        TurboLinkManager.INSTANCE.initTurboLink(applicationContext, TextUtils.isEmpty(com.zenrimex.cyvabex.account.AccountManager.getUserId()) ^ true);
        MMKVUtils.setLong("key_agreed_privacy_policy_version", 220516L);
    }
