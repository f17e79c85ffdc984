// Dead body of unnamed/OverlayAnimRunnable.java (nothing builds OverlayAnimRunnable; both branches name ActionBarOverlayLayout's obfuscated private members a(), V0, W0 and d, found nowhere in the served appcompat), moved here unchanged; kept out of the build (out-of-build.txt).
        if (this.animationType == 0) {
            this.layout.a();
            this.layout.V0 = this.layout.d.animate().translationY((float) 0).setListener(this.layout.W0);
            return;
        }
        this.layout.a();
        this.layout.V0 = this.layout.d.animate().translationY((float) (-this.layout.d.getHeight())).setListener(this.layout.W0);
