// ProgressViewLambda's dead cases (kind 0 and the default): nothing builds the lambda, and they name members that exist nowhere (IMProgressView.FLAGS/currentState, OptionBase.state, PersistentConfig.visible, VoidResult).
            case 0:
                OptionBase option = (OptionBase) value;
                int ignoredFlags = IMProgressView.FLAGS;
                // getClass() is a null check on the argument.
                option.getClass();
                return Intrinsics.areEqual(progressView.currentState, option.state);

            default:
                PersistentConfig config = (PersistentConfig) value;
                int ignored = IMProgressView.FLAGS;
                config.getClass();
                boolean visible = config.visible;
                IMProgressView view = progressView;
                int visibility = view.getVisibility();
                // 当显示不一致时触发更新
                if ((visibility == View.VISIBLE) != visible) {
                    // Hidden means GONE, so the view also gives up its layout space.
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                return VoidResult.INSTANCE;
