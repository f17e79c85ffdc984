// Dead methods of unnamed/PaddingUtils.java, moved here unchanged: the padding helpers (applyPadding, paddingHorizontal, paddingVertical) that nothing calls, built on cp9, which exists nowhere; kept out of the build (out-of-build.txt).
    /**
     * Same value on all four sides, added to the given modifier; the two helpers below return a
     * new modifier instead.
     */
    public static final Modifier applyPadding(Modifier modifier, float padding) {
        return modifier.then(
                new cp9(padding, padding, padding, padding));
    }

    public static final Modifier paddingHorizontal(float padding) {
        return new cp9(padding, 0.f, padding, 0.f, 10);
    }

    public static final Modifier paddingVertical(float padding) {
        return new cp9(0.f, padding, 0.f, padding, 5);
    }
