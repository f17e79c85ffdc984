// Dead part of unnamed/LineCountWatcher.java: the body of afterTextChanged (nothing builds LineCountWatcher; it names TextInputLayout's obfuscated internals w, U1, n, p, P0, x and N1, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
        final TextInputLayout inputLayout = this.inputLayout;
        
		inputLayout.w(!inputLayout.U1, false);
		
        if (inputLayout.n) {
            inputLayout.p(editable);
        }
		
        if (inputLayout.P0) {
            inputLayout.x(editable);
        }
		
        final EditText editText = this.editText;
        final int lineCount = editText.getLineCount();
        final int lastLineCount = this.lastLineCount;
        // Acts only when the line count changes. Growth just updates the stored count.
        if (lineCount != lastLineCount) {
            // With fewer lines, sets the minimum height back to inputLayout.N1 if it differs.
            if (lineCount < lastLineCount && editText.getMinimumHeight() != inputLayout.N1) {
                editText.setMinimumHeight(inputLayout.N1);
            }
            this.lastLineCount = lineCount;
        }
