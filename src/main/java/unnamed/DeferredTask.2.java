// Dead cases of unnamed/DeferredTask.java (kinds 0-3 and the default; nothing builds DeferredTask in its (kind, receiver, argument) form, EncodingFutureTask calls another form; they name classes that exist nowhere, e.g. PlayerHolder2, FrameConsumer, FrameProcessor, OutputSurfaceRenderer, SurfaceSpec, GlHelpers, CoroutineTarget), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                /**
                 * Kind 0 passes the OutputEvent to the holder's listener, cast to FrameListener; a
                 * receiver or argument of another type throws ClassCastException.
                 */
                PlayerHolder2 playerHolder = (PlayerHolder2) receiver;
                OutputEvent outputEvent = (OutputEvent) argument;
                ((FrameListener) playerHolder.listener).onEvent(outputEvent);
                return;
            case 1:
                ((FrameConsumer) receiver).process((AnimationHolder) argument, true);
                return;
            case 2:
                FrameProcessor frameProcessor = (FrameProcessor) receiver;
                /**
                 * Compares by reference: only a notice for the program that is still active raises
                 * readyCount and moves on to the next item, while a notice for a replaced program
                 * does nothing.
                 */
                if (((ReleasableProgram) argument) == frameProcessor.activeProgram) {
                    frameProcessor.readyCount++;
                    frameProcessor.processNext();
                    return;
                }
                return;
            case 3:
                OutputSurfaceRenderer renderer = (OutputSurfaceRenderer) receiver;
                SurfaceSpec newSurface = (SurfaceSpec) argument;
                /**
                 * Objects.equals is true when both are null, so setting the same spec, or null
                 * over null, changes nothing.
                 */
                if (!Objects.equals(renderer.outputSurface, newSurface)) {
                    SurfaceSpec oldSurface = renderer.outputSurface;
                    // The EGL surface is torn down only when an old spec exists and the new one is
                    // null or wraps a different Surface; the same Surface at a new size keeps its
                    // EGL surface.
                    if (oldSurface != null && (newSurface == null || !oldSurface.surface.equals(newSurface.surface))) {
                        Executor executor = renderer.callbackExecutor;
                        EGLDisplay eglDisplay = renderer.eglDisplay;
                        if (renderer.eglSurface != null) {
                            try {
                                try {
                                    // The program is released before the surface switch, so a
                                    // failure after that still leaves program null; errors are
                                    // posted to the callback executor as kinds 17 and 18, not
                                    // thrown.
                                    ReleasableProgram program = renderer.program;
                                    if (program != null) {
                                        program.release();
                                        renderer.program = null;
                                    }
                                    GlHelpers.focusSurface(eglDisplay, renderer.eglContext, renderer.placeholderSurface, 1, 1);
                                    GlHelpers.destroySurface(eglDisplay, renderer.eglSurface);
                                } catch (ValidationException glError) {
                                    executor.execute(new KindedRunnable(17, renderer, glError));
                                } catch (TimestampedException processingError) {
                                    executor.execute(new KindedRunnable(18, renderer, processingError));
                                }
                            } finally {
                                // Cleared in finally, so after an error the next change does not
                                // destroy this EGL surface again.
                                renderer.eglSurface = null;
                            }
                        }
                    }
                    SurfaceSpec currentSurface = renderer.outputSurface;
                    // True unless old and new specs are both non-null with equal width and height:
                    // 1080x1920 to 1080x1920 gives false, and null to 1080x1920 gives true.
                    renderer.surfaceChanged = (currentSurface != null && newSurface != null && currentSurface.width == newSurface.width && currentSurface.height == newSurface.height) ? false : true;
                    renderer.outputSurface = newSurface;
                    return;
                }
                return;
            default:
                /**
                 * The default kind reports the entry's time and extra, with the target's holder,
                 * to the listener's onOutput.
                 */
                CoroutineTarget coroutineTarget = (CoroutineTarget) receiver;
                TimedEntry entry = (TimedEntry) argument;
                ((FrameListener) coroutineTarget.listener).onOutput((AnimationHolder) coroutineTarget.holder, entry.time, entry.extra);
                return;
