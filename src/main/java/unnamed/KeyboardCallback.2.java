// Dead cases of unnamed/KeyboardCallback.java (nothing builds KeyboardCallback; every case calls JTKeyboard members found nowhere: handleActionClick, handleTextChanged, handleToggleClick, animationRunning, prepareAnimation, startHeight, followKeyboard, isPanelShown/isPanelPending/setPanelShown, handleHeightChanged), moved here unchanged; kept out of the build (out-of-build.txt).
            case 0:
                View view = (View) obj;
                JTKeyboard.handleActionClick(keyboard);
                break;
            case 1:
                JTKeyboard.handleTextChanged(keyboard, (CharSequence) obj);
                break;
            case 2:
                View clickedView = (View) obj;
                JTKeyboard.handleToggleClick(keyboard);
                break;
            case 3:
                // A height change starts; remember the start height
                int height = ((Integer) obj).intValue();
                keyboard.animationRunning = true;
                keyboard.prepareAnimation();
                // startHeight must be set here before any type 4 call, because type 4 offsets
                // relative to it.
                keyboard.startHeight = height;
                // For a positive start height, the view follows only while the panel is hidden.
                // Otherwise the translation is reset, the view follows unless a panel is pending,
                // and a shown panel is hidden.
                if (height > 0) {
                    keyboard.followKeyboard = !keyboard.isPanelShown();
                    break;
                } else {
                    keyboard.setTranslationY(0.0f);
                    keyboard.followKeyboard = keyboard.isPanelPending() ^ true;
                    if (keyboard.isPanelShown()) {
                        keyboard.setPanelShown(false);
                        break;
                    }
                }
                break;
            case 4:
                // Moves along with the height relative to the start height
                int currentHeight = ((Integer) obj).intValue();
                if (keyboard.followKeyboard) {
                    // For example, start 300 and current 250 give offsetBy(-50).
                    keyboard.offsetBy(currentHeight - keyboard.startHeight);
                    break;
                }
                break;
            default:
                JTKeyboard.handleHeightChanged(keyboard, (Integer) obj);
                break;
