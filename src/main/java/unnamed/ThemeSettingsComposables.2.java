// Dead methods of unnamed/ThemeSettingsComposables.java, moved here unchanged: the theme list screen (ThemeSettings and what only it calls: ActionButton, LandscapeThemeLists (the only builder of ThemeSelectorContent), ThemeGrid, ThemeGroup2, ThemeRow; ThemeCard, built only through MultiCaseLambda case 23, itself in MultiCaseLambda.2.java), and computeImageSize. Nothing builds or calls them (ThemeSupportFragment lists themes in a RecyclerView; only ThemePreview/PreviewPane are reached, from ContentLambda kind 18); kept out of the build (out-of-build.txt).
    public static final void ThemeSettings(final int titleRes, final int actionTextRes, final List cuteThemes, final List classicThemes, final ThemeBean scopeHandle, final Function1 onSelect, final Supplier onAction, Composer composer, final int changed) {
        // Only classicThemes, onSelect and onAction are checked here. A null among them throws
        // NullPointerException before any group is started.
        classicThemes.getClass();
        onSelect.getClass();
        onAction.getClass();
        composer.startRestartGroup(905022126);
        // Each parameter gets a 3-bit field in dirty, starting at bit 1, holding 4 when the
        // composer reports it changed and 2 when not. The order is titleRes (bits 1-3),
        // actionTextRes (4-6), cuteThemes (7-9), classicThemes (10-12), scopeHandle (13-15),
        // onSelect (16-18) and onAction (19-21). The caller's changed bits are ORed in
        // unconditionally.
        final int dirty = changed | (composer.changed(titleRes) ? 4 : 2) | (composer.changed(actionTextRes) ? 32 : 16) | (composer.changedInstance(cuteThemes) ? 256 : 128) | (composer.changedInstance(classicThemes) ? 2048 : 1024) | (composer.changedInstance(scopeHandle) ? 16384 : 8192) | (composer.changedInstance(onSelect) ? 131072 : 65536) | (composer.changedInstance(onAction) ? 1048576 : 524288);
        // 0x92493 keeps bit 0 and the low bit of each of the seven fields. The body is skipped
        // only when the masked value is 0x92492 (bit 0 clear, every field reading 2) and the
        // composer allows skipping. A changed titleRes, reading 4, gives 0x92490 and runs the
        // body.
        if ((dirty & 0x92493) != 599186 || !composer.getSkipping()) {
            // isLandscape is read only on an sw600dp screen; narrower screens count as portrait.
            // The two branches open replaceable groups with different keys, so switching screens
            // does not reuse the other branch's slots.
            boolean isWide = PrimitiveResources_androidKt.booleanResource(R.bool.isSW600dp, composer, 0);
            final boolean isLandscape;
            if (isWide) {
                composer.startReplaceableGroup(2142882225);
                isLandscape = PrimitiveResources_androidKt.booleanResource(R.bool.isLandscape, composer, 0);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(2004840772);
                composer.endReplaceableGroup();
                isLandscape = false;
            }
            // cell goes to the cute ThemeRow and cell2 to the classic one, so the two rows never
            // share one.
            final MutableCell cell = CellFactory.remember(composer);
            final MutableCell cell2 = CellFactory.remember(composer);
            final Orientation bothOrientation = PaddingUtils.bothOrientation;
            // The measure policy ThemeStateInit(0, isWide, isLandscape) is remembered and rebuilt
            // only when either flag changes or nothing is remembered yet.
            final boolean stateChanged = composer.changed(isWide) | composer.changed(isLandscape);
            Object current = composer.rememberedValue();
            if (stateChanged || current == SharedConstants.DEFAULT_INSTANCE) {
                current = new ThemeStateInit(0, isWide, isLandscape);
                composer.updateRememberedValue(current);
            }
            final ThemeStateData themeStateData = (ThemeStateData) current;
            final long keyHash = composer.getCompoundKeyHash();
            // The 64-bit compound key hash is folded to an int by xoring its high and low halves.
            final int hash = (int) (keyHash ^ (keyHash >>> 32));
            final ComponentHost2 localMap = composer.currentLocalMap();
            final Modifier modifier = ComposedModifierKt.materialize(composer, bothOrientation);
            final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // A node is created while the composer is inserting and reused on recomposition. The
            // five PerfFlag calls below then give it its measure policy, local map, key hash and
            // modifier.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }
            PerfFlag.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, themeStateData);
            PerfFlag.set(DefaultConfig.setLocalMap, composer, localMap);
            PerfFlag.set(DefaultConfig.setCompositeKeyHash, composer, hash);
            PerfFlag.applyKeyHash(composer, DefaultConfig.onKeyHash);
            PerfFlag.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
            // 0x180 fills bold's field so ThemeGroup2 does not compare it, titleRes's field passes
            // through, and defaults 8 makes ThemeGroup2 use Modifier.Companion.
            ThemeGroup2(titleRes, R.style.JTTextAppearanceHeadlineMediumBold26, true, null, composer, dirty & 0xE | 0x180, 8);
            // dirty >> 12 & 0xE moves scopeHandle's field from bits 13-15 to bits 1-3,
            // ThemePreview's first slot.
            ThemePreview(scopeHandle, 0, composer, dirty >> 12 & 0xE, 2);
            if (isLandscape) {
                composer.startReplaceableGroup(42264960);
                // dirty >> 6 & 0x1FFE moves the four fields from cuteThemes through onSelect (bits
                // 7-18) down to bits 1-12, in LandscapeThemeLists' parameter order.
                LandscapeThemeLists(cuteThemes, classicThemes, scopeHandle, onSelect, composer, dirty >> 6 & 0x1FFE);
                composer.endReplaceableGroup();
            }
            else {
                composer.startReplaceableGroup(42388898);
                // Portrait stacks the rows in a column node of its own. It is built like the outer
                // node but with a top-aligned measure policy and a plain Modifier.Companion.
                final RememberHolder columnPolicy = Remembers.measurePolicy(Defaults.top, composer, 0);
                final long columnKeyHash = composer.getCompoundKeyHash();
                final int columnHash = (int) (columnKeyHash ^ (columnKeyHash >>> 32));
                final ComponentHost2 columnLocalMap = composer.currentLocalMap();
                final Modifier columnModifier = ComposedModifierKt.materialize(composer, Modifier.Companion);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                }
                else {
                    composer.useNode();
                }
                PerfFlag.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
                PerfFlag.set(DefaultConfig.setLocalMap, composer, columnLocalMap);
                PerfFlag.set(DefaultConfig.setCompositeKeyHash, composer, columnHash);
                PerfFlag.applyKeyHash(composer, DefaultConfig.onKeyHash);
                PerfFlag.set(ComposeUiNode.Companion.getSetModifier(), composer, columnModifier);
                // The cute row and its 16 dp spacer appear only for a non-empty cute list. Both
                // branches open a group, so the shared endReplaceableGroup below always has one to
                // close.
                if (!((Collection<Object>)cuteThemes).isEmpty()) {
                    composer.startReplaceableGroup(501693045);
                    final Integer value = R.string.Theme_cute_type;
                    final int shifted = dirty >> 3;
                    // The flags move cuteThemes to bits 4-6, scopeHandle to 7-9 and onSelect to
                    // 13-15, ThemeRow's own slots. The title and cell fields stay 0, so ThemeRow
                    // compares those itself.
                    ThemeRow(value, cuteThemes, scopeHandle, cell, onSelect, composer, (shifted & 0x70) | (dirty >> 6 & 0x380) | (shifted & 0xE000));
                    Spacer.render(composer, PaddingUtils.heightOf(16.0f));
                }
                else {
                    composer.startReplaceableGroup(496733541);
                }
                composer.endReplaceableGroup();
                // With FeatureFlags2.mainEnabled false, the classic row gets a null title and
                // ThemeRow draws the themes with no heading.
                final Integer classicTitle = FeatureFlags2.mainEnabled ? Integer.valueOf(R.string.Theme_classic_type) : null;
                // Same flag layout as the cute row, with classicThemes' field (bits 10-12) in
                // place of cuteThemes'.
                ThemeRow(classicTitle, classicThemes, scopeHandle, cell2, onSelect, composer, (dirty >> 6 & 0x3F0) | (dirty >> 3 & 0xE000));
                composer.endNode();
                composer.endReplaceableGroup();
            }
            // actionTextRes moves from bits 4-6 to bits 1-3, and onAction from bits 19-21 to bits
            // 4-6.
            ActionButton(actionTextRes, onAction, composer, (dirty >> 3 & 0xE) | (dirty >> 15 & 0x70));
            composer.endNode();
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart scope re-runs ThemeSettings through SectionBlock with the same arguments
            // and the caller's original changed, not the computed dirty.
            scope.updateScope(new SectionBlock(titleRes, actionTextRes, cuteThemes, classicThemes, scopeHandle, onSelect, onAction, changed));
        }
    }

    /**
     * Draws the action as an AndroidView. The view factory ResultMapper3(4) is remembered once and
     * never rebuilt, while the update block GroupUpdateTask(textRes, onAction, 1) is rebuilt when
     * either parameter reads changed.
     */
    public static final void ActionButton(final int textRes, final Supplier onAction, Composer composer, final int changed) {
        onAction.getClass();
        composer.startRestartGroup(-522579371);
        int dirty;
        // A parameter is compared only when the caller left its field 0; a non-zero field from the
        // caller is taken as given.
        if ((changed & 0x6) == 0x0) {
            dirty = (composer.changed(textRes) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0x0) {
            dirty |= composer.changedInstance(onAction) ? 32 : 16;
        }
        // 0x13 keeps bit 0 and the low bit of both fields; 0x12 means both are unchanged, so the
        // body is skipped.
        if ((dirty & 0x13) != 0x12 || !composer.getSkipping()) {
            composer.startMovableGroup(312402043, composer.consume(CompositionLocals.localGroupKey));
            Object factory = composer.rememberedValue();
            final Object empty = SharedConstants.DEFAULT_INSTANCE;
            if (factory == empty) {
                factory = new ResultMapper3(4);
                composer.updateRememberedValue(factory);
            }
            final Function1 function1 = (Function1)factory;
            // A field of 0x20 (onAction) or 0x4 (textRes) marks a change, and either one rebuilds
            // the remembered update block.
            final int invalid = (((dirty & 0x70) == 0x20) ? 1 : 0) | (((dirty & 0xE) == 0x4) ? 1 : 0);
            Object update = composer.rememberedValue();
            if (invalid != 0 || update == empty) {
                update = new GroupUpdateTask(textRes, onAction, 1);
                composer.updateRememberedValue(update);
            }
            AndroidView_androidKt.AndroidView(function1, null, (Function1)update, composer, 6, 2);
            composer.endReplaceableGroup();
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ActionRowBlock(textRes, onAction, changed));
        }
    }

    /**
     * Hands both theme lists to SelectorHost.show inside one composable lambda,
     * ThemeSelectorContent, which gets the lists, scopeHandle and onSelect. The four parameters
     * take fields at bits 1-3, 4-6, 7-9 and 10-12.
     */
    public static final void LandscapeThemeLists(final List cuteThemes, final List classicThemes, final ThemeBean scopeHandle, final Function1 onSelect, Composer composer, final int changed) {
        composer.startRestartGroup(-631793187);
        int dirty;
        if ((changed & 0x6) == 0x0) {
            dirty = (composer.changedInstance(cuteThemes) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0x0) {
            dirty |= composer.changedInstance(classicThemes) ? 32 : 16;
        }
        if ((changed & 0x180) == 0x0) {
            dirty |= composer.changedInstance(scopeHandle) ? 256 : 128;
        }
        if ((changed & 0xC00) == 0x0) {
            dirty |= composer.changedInstance(onSelect) ? 2048 : 1024;
        }
        // The body runs unless all four fields read unchanged (0x492 under mask 0x493) and the
        // composer can skip.
        if ((dirty & 0x493) != 0x492 || !composer.getSkipping()) {
            SelectorHost.show(PaddingUtils.bothOrientation, PermissionHelper.center, ComposableLambdaKt.composableLambda(composer, -1448163533, true, new ThemeSelectorContent(cuteThemes, scopeHandle, onSelect, classicThemes)), composer, 3126, 4);
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ListBlock(cuteThemes, classicThemes, scopeHandle, onSelect, changed));
        }
    }

    /**
     * Lays the themes out in a flow row under an optional title. A remembered
     * SequentialActionRunner and a Boolean state are shared by the items, through
     * ThemeItemContent, and by the SelectionLambda callback.
     */
    public static final void ThemeGrid(final Integer title, final List themes, final ThemeBean scopeHandle, final int selectedIndex, final Function1 onSelect, Composer composer, final int changed) {
        themes.getClass();
        scopeHandle.getClass();
        // themeKey is read after the null check on scopeHandle, so a null scopeHandle fails on the
        // line before.
        final String key = scopeHandle.themeKey;
        onSelect.getClass();
        composer.startRestartGroup(78280827);
        // Only title honours the caller's field. The other four parameters are always compared and
        // ORed over whatever changed carries.
        final int dirty = ((changed & 0x6) == 0x0 ? changed | (composer.changed(title) ? 4 : 2) : changed) | (composer.changedInstance(themes) ? 32 : 16) | (composer.changedInstance(scopeHandle) ? 256 : 128) | (composer.changed(selectedIndex) ? 2048 : 1024) | (composer.changedInstance(onSelect) ? 16384 : 8192);
        if ((dirty & 0x2493) != 0x2492 || !composer.getSkipping()) {
            Object runnerValue = composer.rememberedValue();
            final Object empty = SharedConstants.DEFAULT_INSTANCE;
            if (runnerValue == empty) {
                runnerValue = new SequentialActionRunner();
                composer.updateRememberedValue(runnerValue);
            }
            final SequentialActionRunner sequentialActionRunner = (SequentialActionRunner)runnerValue;
            // The Boolean state is reset to false when selectedIndex's field reads 0x800 (changed)
            // or scopeHandle.themeKey differs from the last composition. Picking another index
            // clears it; recomposing with the same index and key keeps it.
            final boolean keyChanged = (dirty & 0x1C00) == 0x800 | composer.changed(key);
            Object stateValue = composer.rememberedValue();
            if (keyChanged || stateValue == empty) {
                stateValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(stateValue);
            }
            final MutableState mutableStateHolder = (MutableState)stateValue;
            final Integer index = selectedIndex;
            final Boolean value = (Boolean)mutableStateHolder.getValue();
            value.getClass();
            // The SelectionLambda is rebuilt when the state object or the runner changes.
            // ResourceHelper.rememberKeyedCallback receives it with the key, the index and the
            // current Boolean value.
            final boolean effectChanged = composer.changed(mutableStateHolder) | composer.changedInstance(sequentialActionRunner);
            Object effect = composer.rememberedValue();
            if (effectChanged || effect == empty) {
                effect = new SelectionLambda(sequentialActionRunner, mutableStateHolder, null, 1);
                composer.updateRememberedValue(effect);
            }
            ResourceHelper.rememberKeyedCallback(key, index, value, (BinaryCallback)effect, composer);
            // The 6 dp spacer follows the title only when there is a title.
            if (title != null) {
                composer.startReplaceableGroup(-102528501);
                ThemeGroup2(title, R.style.JTTextAppearanceTitleSmallBold14, false, null, composer, dirty & 0xE, 12);
                Spacer.render(composer, PaddingUtils.heightOf(6.0f));
            }
            else {
                composer.startReplaceableGroup(-113527673);
            }
            composer.endReplaceableGroup();
            // Items sit 8 and 10 apart. dirty << 3 & 0xE000 moves selectedIndex's field from bits
            // 10-12 to bits 13-15, the slot of flowRow's fifth argument, where selectedIndex is
            // passed.
            Layouts.flowRow(PaddingUtils.horizontalOrientation, new Spacing(8.0f, new Sizing(21)), new Spacing(10.0f, new Sizing(21)), null, selectedIndex, 0, ComposableLambdaKt.composableLambda(composer, 567346294, true, new ThemeItemContent(themes, scopeHandle, onSelect, sequentialActionRunner, mutableStateHolder, 1)), composer, dirty << 3 & 0xE000 | 0x1801B6);
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ItemTitleBlock(title, themes, scopeHandle, selectedIndex, onSelect, changed));
        }
    }

    /**
     * Shows textRes in styleRes as an AndroidView. Bit 4 of defaults makes bold false and bit 8
     * makes the modifier Modifier.Companion. A defaulted parameter gets its field filled (0x180,
     * 0xC00), so it is never compared.
     */
    public static final void ThemeGroup2(final int textRes, final int styleRes, boolean bold, Modifier resultSink, Composer composer, final int changed, final int defaults) {
        composer.startRestartGroup(-310336377);
        int dirty;
        if ((changed & 0x6) == 0x0) {
            dirty = (composer.changed(textRes) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0x0) {
            dirty |= composer.changed(styleRes) ? 32 : 16;
        }
        final int boldDefault = defaults & 0x4;
        if (boldDefault != 0) {
            dirty |= 0x180;
        }
        else if ((changed & 0x180) == 0x0) {
            dirty |= composer.changed(bold) ? 256 : 128;
        }
        final int modifierDefault = defaults & 0x8;
        if (modifierDefault != 0) {
            dirty |= 0xC00;
        }
        else if ((changed & 0xC00) == 0x0) {
            dirty |= composer.changed(resultSink) ? 2048 : 1024;
        }
        if ((dirty & 0x493) != 0x492 || !composer.getSkipping()) {
            // Defaults are resolved here, after the skip check. The restart scope gets the
            // resolved values together with the original defaults, so a re-run resolves them the
            // same way.
            if (boldDefault != 0) {
                bold = false;
            }
            if (modifierDefault != 0) {
                resultSink = Modifier.Companion;
            }
            composer.startMovableGroup(-1880508613, composer.consume(CompositionLocals.localGroupKey));
            // The factory ThemeSelectLambda(styleRes, bold) is rebuilt when styleRes reads 0x20 or
            // bold reads 0x100. The update block ItemClick(textRes, 3) is rebuilt when textRes
            // reads 4.
            final int styleChanged = (((dirty & 0x70) == 0x20) ? 1 : 0) | (((dirty & 0x380) == 0x100) ? 1 : 0);
            Object factory = composer.rememberedValue();
            final Object empty = SharedConstants.DEFAULT_INSTANCE;
            if (styleChanged != 0 || factory == empty) {
                factory = new ThemeSelectLambda(styleRes, bold);
                composer.updateRememberedValue(factory);
            }
            final Function1 function1 = (Function1)factory;
            final int textChanged = (dirty & 0xE) != 4 ? 0 : 1;
            Object update = composer.rememberedValue();
            if (textChanged != 0 || update == empty) {
                update = new ItemClick(textRes, 3);
                composer.updateRememberedValue(update);
            }
            // dirty >> 6 & 0x70 moves the modifier's field from bits 10-12 to bits 4-6,
            // AndroidView's second argument.
            AndroidView_androidKt.AndroidView(function1, resultSink, (Function1)update, composer, dirty >> 6 & 0x70, 0);
            composer.endReplaceableGroup();
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TitleTextBlock(textRes, styleRes, bold, resultSink, changed, defaults));
        }
    }

    /**
     * A 56 dp tall AndroidView for one theme. Its factory ResultMapper3(3) is remembered once, and
     * its update block RowClickHandler(scopeHandle, onSelect, selected, 2) is rebuilt when
     * selected reads 0x20, onSelect reads 0x100, or scopeHandle compares as a new instance.
     */
    public static final void ThemeCard(final ThemeBean scopeHandle, final boolean selected, final Function1 onSelect, Modifier resultSink, Composer composer, final int changed, final int defaults) {
        composer.startRestartGroup(-1803504422);
        // The first three fields are always compared and ORed over changed. Only the modifier
        // honours defaults bit 8, which fills its field with 0xC00.
        final int base = changed | (composer.changedInstance(scopeHandle) ? 4 : 2) | (composer.changed(selected) ? 32 : 16) | (composer.changedInstance(onSelect) ? 256 : 128);
        final int modifierDefault = defaults & 0x8;
        final int dirty;
        if (modifierDefault != 0) {
            dirty = base | 0xC00;
        }
        else {
            dirty = base | (composer.changed(resultSink) ? 2048 : 1024);
        }
        if ((dirty & 0x493) != 0x492 || !composer.getSkipping()) {
            if (modifierDefault != 0) {
                resultSink = Modifier.Companion;
            }
            composer.startMovableGroup(1999044005, composer.consume(CompositionLocals.localGroupKey));
            // The 56 dp height is applied on top of whichever modifier was passed or defaulted.
            final Modifier sized = PaddingUtils.height(resultSink, 56.0f);
            Object factory = composer.rememberedValue();
            final Object empty = SharedConstants.DEFAULT_INSTANCE;
            if (factory == empty) {
                factory = new ResultMapper3(3);
                composer.updateRememberedValue(factory);
            }
            final Function1 function1 = (Function1)factory;
            // scopeHandle is compared again here rather than read from its field in dirty.
            final boolean invalid = (dirty & 0x70) == 0x20 | composer.changedInstance(scopeHandle) | (dirty & 0x380) == 0x100;
            Object update = composer.rememberedValue();
            if (invalid || update == empty) {
                update = new RowClickHandler(scopeHandle, onSelect, selected, 2);
                composer.updateRememberedValue(update);
            }
            AndroidView_androidKt.AndroidView(function1, sized, (Function1)update, composer, 6, 0);
            composer.endReplaceableGroup();
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ClickableCardBlock(scopeHandle, selected, onSelect, resultSink, changed, defaults));
        }
    }

    /**
     * Draws one row of themes, under an optional title, inside ThemeSurface with the given cell.
     * It registers an ItemSyncEffect for themes, scopeHandle and cell through
     * ResourceHelper.rememberCallback, keyed on scopeHandle.themeKey.
     */
    public static final void ThemeRow(final Integer title, final List themes, final ThemeBean scopeHandle, final MutableCell cell, final Function1 onSelect, Composer composer, final int changed) {
        themes.getClass();
        scopeHandle.getClass();
        cell.getClass();
        onSelect.getClass();
        composer.startRestartGroup(-325120680);
        int dirty;
        if ((changed & 0x6) == 0x0) {
            dirty = (composer.changed(title) ? 4 : 2) | changed;
        }
        else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0x0) {
            dirty |= composer.changedInstance(themes) ? 32 : 16;
        }
        if ((changed & 0x180) == 0x0) {
            dirty |= composer.changedInstance(scopeHandle) ? 256 : 128;
        }
        if ((changed & 0xC00) == 0x0) {
            dirty |= composer.changed(cell) ? 2048 : 1024;
        }
        // onSelect, like the other parameters, is compared only when the caller's field for it
        // (bits 13-15) is 0.
        dirty = (changed & 0x6000) == 0x0 ? dirty | (composer.changedInstance(onSelect) ? 16384 : 8192) : dirty;
        if ((dirty & 0x2493) != 0x2492 || !composer.getSkipping()) {
            final String key = scopeHandle.themeKey;
            // The effect is rebuilt when cell's field reads 0x800 or when themes or scopeHandle
            // compare as new instances.
            final boolean syncChanged = (dirty & 0x1C00) == 0x800 | (composer.changedInstance(themes) | composer.changedInstance(scopeHandle));
            Object effect = composer.rememberedValue();
            final Object empty = SharedConstants.DEFAULT_INSTANCE;
            if (syncChanged || effect == empty) {
                effect = new ItemSyncEffect(themes, scopeHandle, cell, null, 5);
                composer.updateRememberedValue(effect);
            }
            ResourceHelper.rememberCallback((BinaryCallback)effect, composer, key);
            final Orientation horizontalOrientation = PaddingUtils.horizontalOrientation;
            final RememberHolder columnPolicy = Remembers.measurePolicy(Defaults.top, composer, 0);
            final long keyHash = composer.getCompoundKeyHash();
            final int hash = (int)(keyHash ^ (keyHash >>> 32));
            final ComponentHost2 localMap = composer.currentLocalMap();
            final Modifier modifier = ComposedModifierKt.materialize(composer, horizontalOrientation);
            final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            }
            else {
                composer.useNode();
            }
            PerfFlag.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
            PerfFlag.set(DefaultConfig.setLocalMap, composer, localMap);
            PerfFlag.set(DefaultConfig.setCompositeKeyHash, composer, hash);
            PerfFlag.applyKeyHash(composer, DefaultConfig.onKeyHash);
            PerfFlag.set(ComposeUiNode.Companion.getSetModifier(), composer, modifier);
            if (title != null) {
                composer.startReplaceableGroup(-2035278265);
                // This title gets a new DefaultStateSpec as modifier, with 0xC00 so it is not
                // compared, and defaults 4 makes bold false.
                ThemeGroup2(title, R.style.JTTextAppearanceTitleSmallBold14, false, new DefaultStateSpec(), composer, dirty & 0xE | 0xC00, 4);
                Spacer.render(composer, PaddingUtils.heightOf(6.0f));
            }
            else {
                composer.startReplaceableGroup(-2044038400);
            }
            composer.endReplaceableGroup();
            final ShapeBase shape = ShapeFactory.create(2);
            final Spacing spacing = new Spacing(8.0f, new Sizing(21));
            // The content lambda MultiCaseLambda(23, …) is rebuilt when themes or scopeHandle are
            // new instances or onSelect's field reads 0x4000.
            final boolean itemsChanged = composer.changedInstance(themes) | composer.changedInstance(scopeHandle) | (0xE000 & dirty) == 0x4000;
            Object content = composer.rememberedValue();
            if (itemsChanged || content == empty) {
                content = new MultiCaseLambda(23, themes, scopeHandle, onSelect, false);
                composer.updateRememberedValue(content);
            }
            // dirty >> 6 & 0x70 moves cell's field from bits 10-12 to bits 4-6, ThemeSurface's
            // second argument, where cell is passed.
            ThemeSurface.render(null, cell, shape, spacing, null, null, false, null, (Function1)content, composer, dirty >> 6 & 0x70 | 0x6180);
            composer.endNode();
        }
        else {
            composer.skipToGroupEnd();
        }
        final ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new GroupBlock(title, themes, scopeHandle, cell, onSelect, changed));
        }
    }

    // Width is the smallest of the limits; height fits two 16:9 halves into the width minus padding
    public static final long computeImageSize(final DensityScope densityScope, final int availableWidth, final int widthLimit, final int itemHeight, final boolean wide) {
        densityScope.getClass();
        // The 12 dp padding and the width cap, 466 dp on wide screens and 372 dp otherwise, are
        // converted to pixels with the density scope.
        final int padding = densityScope.roundToPx(12.0f);
        final int maxWidth = densityScope.roundToPx(wide ? 466.0f : 372.0f);
        // The starting width is 90.3% of availableWidth, rounded.
        int width = MathKt.roundToInt(availableWidth * 0.903f);
        // Example at density 2 with wide false: padding 24 and cap 744. availableWidth 1000 starts
        // at 903, widthLimit is 800, and itemHeight 600 gives 600 × 0.5625 × 2 + 24 = 699. The
        // smallest is 699, so inner is 675 and height is 675 / 2 / 0.5625 = 600, which is
        // itemHeight again. A negative widthLimit counts as 0.
        final int[] limits = { maxWidth, widthLimit < 0 ? 0 : widthLimit, (int) (itemHeight * 0.5625f * 2.0f + padding) };
        for (int index = 0; index < 3; index++) {
            width = Math.min(width, limits[index]);
        }
        final int inner = width - padding;
        // A width below the padding clamps inner to 0 and gives height 0, so a widthLimit of 0
        // ends with width 0 and height 0.
        final int height = (int) ((inner < 0 ? 0 : inner) / 2.0f / 0.5625f);
        // height cannot be negative after that clamp. Only a width pulled below zero by a negative
        // input reaches Checks.reportInvalid; the non-short-circuit & evaluates both tests.
        if (!((width >= 0) & (height >= 0))) {
            Checks.reportInvalid("width and height must be >= 0");
        }
        // width is passed as both of the first two arguments and height as both of the last two.
        return ImageFactory.create(width, width, height, height);
    }
